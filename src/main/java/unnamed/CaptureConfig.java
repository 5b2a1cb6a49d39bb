package unnamed;

import java.io.Serializable;

/**
 * Colours of the scanner overlay, as colour resources; a border colour of -1 draws no border.
 */
public class CaptureConfig implements Serializable {

    private int cornerColor = R.color.react;
    private int borderColor = -1;
    private int laserColor = R.color.scanLineColor;

    public int getCornerColor() {
        return cornerColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getLaserColor() {
        return laserColor;
    }
}
