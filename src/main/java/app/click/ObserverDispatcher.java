/*
 * Sends LiveData-style updates to one of four handlers, chosen by the kind fixed at construction,
 * and casts the value per kind: Boolean for 0 to 2, and ServiceMessage for any other kind. A null
 * Boolean value throws on unboxing inside the handler. One handler closes the premium screen when
 * the value is true. Two mirror the connection state into the static isConnected flags and the
 * toolbar connection icon. The last one launches a coroutine for stream state messages.
 */
package app.click;

import app.ui.actions.StreamServiceMessageCoroutine;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Activity;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment;
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;

import androidx.core.content.ContextCompat;

import app.databinding.ToolbarBinding;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;

import actions.ServiceMessage;

/**
 * Observer that runs the handler selected by {@code kind} on {@code target}.
 */
public final class ObserverDispatcher implements Observer<Object> {
  /**
   * Values 0, 1 and 2 select specific handlers; any other value treats target as a StreamFragment
   * and the value as a ServiceMessage.
   */
  public final int kind;

  public final Fragment target;

  public ObserverDispatcher(Fragment target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0:
        onPremiumStateChanged((PremiumFragment) target, (Boolean) value);
        break;
      case 1:
        onFilesListConnectionChanged((FilesListFragment) target, (Boolean) value);
        break;
      case 2:
        onMediaListConnectionChanged((MediaListFragment) target, (Boolean) value);
        break;
      default:
        onServiceMessage((StreamFragment) target, (ServiceMessage) value);
        break;
    }
  }

  /**
   * Acts only on true, and only while navigation still sits on premiumFragment, so a later
   * emission does not pop an unrelated screen.
   */
  private static void onPremiumStateChanged(PremiumFragment fragment, Boolean it) {
    if (it.booleanValue()) {
      NavDestination currentDestination = NavHostFragment.findNavController(fragment).getCurrentDestination();
      if (currentDestination != null && currentDestination.getId() == R.id.premiumFragment) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
          Window window = activity.getWindow();
          if (window != null) {
            // 512 is FLAG_LAYOUT_NO_LIMITS
            window.clearFlags(512);
          }
        }
        NavHostFragment.findNavController(fragment).popBackStack();
      }
    }
  }

  /**
   * The static flag, shared by every FilesListFragment instance, is updated in all four branches.
   * The toolbar icon changes only when the binding exists and an activity is attached, showing
   * connectediv for true and disconnectediv for false.
   */
  private static void onFilesListConnectionChanged(FilesListFragment fragment, Boolean it) {
    if (it.booleanValue()) {
      if (fragment.binding != null) {
        FilesListFragment.isConnected = true;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
          ImageView imageView = ((ToolbarBinding) fragment.getBinding().topBarFilesList).ivCD;
          imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connectediv));
        }
      } else {
        FilesListFragment.isConnected = true;
      }
    } else if (fragment.binding != null) {
      FilesListFragment.isConnected = false;
      FragmentActivity activity2 = fragment.getActivity();
      if (activity2 != null) {
        ImageView imageView2 = ((ToolbarBinding) fragment.getBinding().topBarFilesList).ivCD;
        imageView2.setImageDrawable(ContextCompat.getDrawable(activity2, R.drawable.disconnectediv));
      }
    } else {
      FilesListFragment.isConnected = false;
    }
  }

  /**
   * Mirrors the files-list handler, but writes MediaListFragment.isConnected and the icon in
   * topBarFilesMediaList.
   */
  private static void onMediaListConnectionChanged(MediaListFragment fragment, Boolean it) {
    if (it.booleanValue()) {
      if (fragment.binding != null) {
        MediaListFragment.isConnected = true;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
          ImageView imageView = ((ToolbarBinding) fragment.getBinding().topBarFilesMediaList).ivCD;
          imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connectediv));
        }
      } else {
        // With no binding, only MediaListFragment.isConnected is updated.
        MediaListFragment.isConnected = true;
      }
    } else if (fragment.binding != null) {
      MediaListFragment.isConnected = false;
      FragmentActivity activity2 = fragment.getActivity();
      if (activity2 != null) {
        ImageView imageView2 = ((ToolbarBinding) fragment.getBinding().topBarFilesMediaList).ivCD;
        imageView2.setImageDrawable(ContextCompat.getDrawable(activity2, R.drawable.disconnectediv));
      }
    } else {
      MediaListFragment.isConnected = false;
    }
  }

  private static void onServiceMessage(StreamFragment fragment, ServiceMessage serviceMessage) {
    // Only state messages are handled; all other message types are ignored.
    if (serviceMessage instanceof ServiceMessage.StateMessage) {
      // Runs in the fragment's own lifecycle scope, not the view's, so the coroutine lasts until
      // the fragment itself is destroyed.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new StreamServiceMessageCoroutine(fragment, serviceMessage).invokeSuspend(c));
    }
  }
}
