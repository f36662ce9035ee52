package pro.clean.main.util;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class CameraUtils {
    // 2 is returned when no camera with the requested facing exists
    public static int getBackCameraId() {
        int i = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        while (i < numberOfCameras) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
            i++;
        }
        // Callers compare against 2, so this value only works as a sentinel while the device has
        // fewer than three cameras.
        return 2;
    }

    /**
     * Returns the first front-facing camera, or the sentinel 2 as for the back camera.
     */
    public static int getFrontCameraId() {
        int i = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        while (i < numberOfCameras) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
            i++;
        }
        return 2;
    }

    /**
     * Expects a non-empty array. An empty one throws ArrayIndexOutOfBoundsException when reading
     * index 0.
     */
    private static int findMaxValue(int[] maxValues) {
        int max = maxValues[0];
        for (int i = 0; i < maxValues.length; i++) {
            if (max < maxValues[i]) {
                max = maxValues[i];
            }
        }
        return max;
    }

    /**
     * Returns the unknown string when cameraId is the sentinel 2, when there are no picture sizes,
     * or when opening the camera fails. An opened camera is always released.
     */
    public static String getCameraResolution(Context context, int cameraId) {
        String pixelCount = context.getResources().getString(R.string.unknown);
        if (cameraId != 2) {
            Camera camera = null;
            try {
                camera = Camera.open(cameraId);
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters != null) {
                        List supportedPictureSizes = parameters.getSupportedPictureSizes();
                        if (supportedPictureSizes != null && supportedPictureSizes.size() != 0) {
                            int[] pixels = new int[supportedPictureSizes.size()];
                            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                                Camera.Size size = (Camera.Size) supportedPictureSizes.get(i);
                                // Each size's own pixel count, so the maximum is that of one
                                // supported size.
                                pixels[i] = size.width * size.height;
                            }
                            // The value is divided by 10000, in integer arithmetic. For example,
                            // 4000 × 3000 = 12,000,000 gives 1200 followed by the pixels string.
                            pixelCount = (findMaxValue(pixels) / 10000) + context.getResources().getString(R.string.battery_pixels);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (camera != null) {
                    camera.release();
                }
            }
        }
        return pixelCount;
    }
}
