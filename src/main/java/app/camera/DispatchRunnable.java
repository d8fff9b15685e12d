/*
 * Carries a deferred action as a target, an argument and a task number, so one Runnable type can
 * be queued for several unrelated jobs; run casts target and argument to the types its chosen case
 * expects. Case 0 unregisters a listener callback. Case 1 detaches a list of use cases from a
 * camera session and then closes it or rebuilds its session. The other cases null-check a request
 * and image or forward to static methods of streaming and event classes. Callers must pair each
 * taskId with matching target and argument types, or the casts in run throw ClassCastException.
 */
package app.camera;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.streaming.RTPStreaming;
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import capture.RequestHolder;
import core.ListenerCallback;
import states.CameraStateNames;
import util.CameraXExecutors;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    /**
     * Selects the case in run; 3 and any value above 5 land in the default branch.
     */
    public final int taskId;
    public DispatchRunnable(Object target, Object argument, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // taskId selects which deferred action runs on target with argument
        switch (this.taskId) {
            case 0: {
                VrDialogClickListener vrDialogClickListener = (VrDialogClickListener) target;
                ListenerCallback listenerCallback = (ListenerCallback) argument;
                VrDialogClickListener.ListenerSets sets = vrDialogClickListener.listenerSets;
                // Removes the callback from both sets of the listener.
                sets.firstSet.remove(listenerCallback);
                sets.secondSet.remove(listenerCallback);
                return;
            }
            case 1: {
                CameraSession cameraSession = (CameraSession) target;
                List<CameraSession.UseCaseEntry> list = (List) argument;
                Objects.requireNonNull(cameraSession);
                ArrayList detachedUseCases = new ArrayList();
                Iterator itr = list.iterator();
                // Set when a detached entry's type is the j_2 class; it only gates the
                // previewControl null check below.
                boolean listInitialised = false;
                while (itr.hasNext()) {
                    CameraSession.UseCaseEntry useCaseEntry = (CameraSession.UseCaseEntry) itr.next();
                    // Only entries reported as attached are removed and logged, and ids that are
                    // not attached are skipped.
                    if (cameraSession.useCaseAttachState.isAttached(useCaseEntry.getUseCaseId())) {
                        cameraSession.useCaseAttachState.attachedEntries.remove(useCaseEntry.getUseCaseId());

                        detachedUseCases.add(useCaseEntry.getUseCaseId());
                        if (useCaseEntry.getUseCaseType() == androidx.camera.core.j_2.class) {
                            listInitialised = true;
                        }
                    }
                }

                // If nothing was actually detached, the session is left as it was.
                if (!detachedUseCases.isEmpty()) {
                    cameraSession.debugLog(android.support.v4.media.c_2.c("Use cases [")
                            .append(TextUtils.join(", ", detachedUseCases))
                            .append("] now DETACHED for camera").toString(), null);
                    if (listInitialised) {
                        Objects.requireNonNull(cameraSession.cameraControl.previewControl);
                    }

                    cameraSession.updateConfig();
                    // With no active configs left, capture settings are disabled instead of the
                    // capture session being rebuilt.
                    if (cameraSession.useCaseAttachState.getActiveConfigs().isEmpty()) {
                        cameraSession.cameraControl.captureSettings.enabled = false;
                    } else {
                        cameraSession.updateCaptureSession();
                    }

                    if (cameraSession.useCaseAttachState.getAttachedConfigs().isEmpty()) {
                        // No use case is attached any more: close the camera
                        cameraSession.cameraControl.resetRequests();
                        cameraSession.refreshSession();
                        cameraSession.cameraControl.setActive(false);
                        // A fresh releaseFuture is stored before the state switch, which may
                        // finish the close at once.
                        cameraSession.releaseFuture = cameraSession.createReleaseFuture();
                        cameraSession.debugLog("Closing camera.", null);
                        int currentState = cameraSession.state;
                        // The switch uses CameraStateMapper's index of the raw state, while
                        // setState takes raw values; indices not listed here, such as 4, only log
                        // that close was ignored.
                        switch (CameraStateMapper.toIndex(currentState)) {
                            case 1:
                                // Moving to state 1 requires that no open is pending.
                                CameraXExecutors.checkState(cameraSession.pendingOpen == null, null);
                                cameraSession.setState(1);
                                break;
                            case 2:
                            case 5:
                                boolean cancelled = cameraSession.reopenHandler.cancel();
                                cameraSession.setState(5);
                                // Finishes the close only if a scheduled reopen was cancelled,
                                // and then the session must already be released.
                                if (cancelled) {
                                    CameraXExecutors.checkState(cameraSession.isSessionReleased(), null);
                                    cameraSession.finishClose();
                                }
                                break;
                            case 3:
                                // The state becomes 5 before closeCamera is called.
                                cameraSession.setState(5);
                                cameraSession.closeCamera();
                                break;
                            default:
                                StringBuilder stringBuilder = android.support.v4.media.c_2.c("close() ignored due to being in state: ");
                                cameraSession.debugLog(stringBuilder.append(CameraStateNames.nameOf(cameraSession.state)).toString(), null);
                        }
                    } else {
                        // Some use cases remain attached, so the session is reset and refreshed,
                        // and the camera is reopened only when the raw state is 4.
                        cameraSession.resetSession();
                        cameraSession.refreshSession();
                        if (cameraSession.state == 4) {
                            cameraSession.reopen();
                        }
                    }
                }
                return;
            }

            case 2: {
                RequestHolder requestHolder = (RequestHolder) target;
                androidx.camera.core.h_2 imageProxy = (androidx.camera.core.h_2) argument;
                // Only checks that the request and image are non-null; nothing else is done with
                // them here.
                Objects.requireNonNull(requestHolder.getRequest());
                Objects.requireNonNull(imageProxy);
                return;
            }
            case 4: {
                // Cases 4 and 5 pass target and argument straight to a static method of the
                // target's class.
                ConnectionManager.k((ConnectionManager) target, (JSONObject) argument);
                return;
            }
            case 5: {
                RTPStreaming.a((RTPStreaming) target, (CountDownLatch) argument);
                return;
            }
            default: {
                // Also reached for taskId 3 or above 5, so such callers must supply a
                // UibcAppEventDispatcher and a MotionEvent.
                UibcAppEventDispatcher.c((UibcAppEventDispatcher) target, (MotionEvent) argument);
                return;
            }
        }
    }
}
