// Stands in for OnResultCallbackListener of the picture picker com.luck.picture.lib (its 2.x API),
// which no registry serves: hears the picked media, or that nothing was picked.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
