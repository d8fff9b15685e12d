package app.camera;

import android.hardware.camera2.CameraCharacteristics;

import java.util.List;

import compat.CameraAccessError;
import compat.CameraManagerWrapper;

public final class CameraIdSelector {
    // With cameras "0" and "1" both present, picks the other id when the checked camera reports the given facing
    public static String findCameraIdByFacing(CameraManagerWrapper cameraManager, Integer direction, List<String> cameraList) throws CameraAccessError {
        String cameraId = null;
        if (direction == null) {
            return null;
        }

        // Other ids are never returned. Example: direction 1 and camera "0" facing 1 gives "1";
        // otherwise the result is null.
        if (cameraList.contains("0") && cameraList.contains("1")) {
            if (direction == 1) {
                if (cameraManager.getCameraCharacteristics("0").get(CameraCharacteristics.LENS_FACING) == 1) {
                    cameraId = "1";
                }
            } else if (direction == 0) {
                if (cameraManager.getCameraCharacteristics("1").get(CameraCharacteristics.LENS_FACING) == 0) {
                    cameraId = "0";
                }
            }
        }
        return cameraId;
    }
}
