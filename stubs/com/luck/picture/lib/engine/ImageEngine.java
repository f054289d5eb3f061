// Stand-in for PictureSelector's ImageEngine (PictureSelector is not served): the image loader a
// picker is given. The system's picker used here draws its own thumbnails, so it calls nothing on it.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
