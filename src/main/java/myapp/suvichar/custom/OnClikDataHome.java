package myapp.suvichar.custom;

/**
 * Told by the image grid which image was tapped, with the image encoded as bytes.
 */
public interface OnClikDataHome {
    void onClickDaraHome(int pos, byte[] byteArray);
}
