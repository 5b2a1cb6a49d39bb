package unnamed;

import com.weltelio.basetool.library.function.zxing.view.ViewfinderView;

/**
 * Implemented by a capture screen: the overlay that BaseToolBaseCaptureActivity draws on, and the
 * torch label, which setTorchState updates (8 while the torch is on).
 */
public interface CaptureViewProvider {
    ViewfinderView getViewfinderView();

    void setTorchState(int state);
}
