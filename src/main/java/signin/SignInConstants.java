/*
 * Holds the sign-in API constants. The static initializer creates the connection info and the
 * client builder, then builds the "SignIn.API" descriptor from that info and a new channel key.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import api.ApiContract;

public final class SignInConstants {
    public static final ConnectionInfo API_OPTIONS;
    public static final SignInClientBuilder CLIENT_BUILDER;
    public static final ApiContract<NoApiOptions> SIGN_IN_API;

    static {
        ApiContract.ChannelKey channelKey = new ApiContract.ChannelKey<>();
        API_OPTIONS = new ConnectionInfo();
        CLIENT_BUILDER = new SignInClientBuilder();
        new Scope("profile");
        new Scope("email");
        SIGN_IN_API = new ApiContract<>("SignIn.API", API_OPTIONS, channelKey);
    }
}
