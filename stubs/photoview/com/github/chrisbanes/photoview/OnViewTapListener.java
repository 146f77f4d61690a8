// Stand-in for PhotoView 2.x OnViewTapListener (com.github.chrisbanes.photoview): the 1.2.4 listener under the 2.x name.
package com.github.chrisbanes.photoview;

import uk.co.senab.photoview.PhotoViewAttacher;

/** Told of a tap anywhere on the view, with its position. */
public interface OnViewTapListener extends PhotoViewAttacher.OnViewTapListener {
}
