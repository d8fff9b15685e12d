/*
 * Picks a camera id for a requested lens-facing value by reading the facing of the other id in the
 * pair "0" and "1", and returns null whenever it cannot decide.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

import java.util.List;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.camera2.internal.compat.CameraManagerCompat;

public final class CameraIdSelector {
    // With cameras "0" and "1" both present, picks the other id when the checked camera reports the given facing
    public static String findCameraIdByFacing(CameraManagerCompat cameraManager, Integer direction, List<String> cameraList) throws CameraAccessExceptionCompat {
        // Stays null unless one of the two branches below matches.
        String cameraId = null;
        if (direction == null) {
            return null;
        }

        // Any other list, such as ["0","2"], skips every lookup and yields null, and a direction
        // other than 0 or 1 also falls through to null.
        if (cameraList.contains("0") && cameraList.contains("1")) {
            if (direction == 1) {
                // For example, direction 1 with camera "0" reporting 1 gives "1"; if it reports 0,
                // the result is null.
                if (cameraManager.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING) == 1) {
                    cameraId = "1";
                }
            } else if (direction == 0) {
                if (cameraManager.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING) == 0) {
                    cameraId = "0";
                }
            }
        }
        return cameraId;
    }
}
