/*
 * Client contract for sign-in, adding sign-out, account resolution, access revocation and sign-in
 * response handling to the base client.
 */
package signin;

import api.ApiContract;
import common.AccountAccessor;
import signinservice.SignInResponse;

public interface SignInClient extends ApiContract.Client {

    void signOut();

    void resolveAccount(AccountAccessor accountAccessor, boolean saveDefaultAccount);

    void revokeAccess();

    void handleSignInResponse(SignInResponse signInResponse);
}
