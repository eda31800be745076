// Stands in for ImageEngine of the picture picker com.luck.picture.lib (its 2.x API), which no registry
// serves: the image loader a picker is given (loadImageEngine). The stand-in picker shows no grid of
// its own, so it never asks the engine to load anything and the interface declares no methods.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
