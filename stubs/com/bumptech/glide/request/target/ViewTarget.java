// Stands in for Glide's ViewTarget: the handle of one load into one view.
package com.bumptech.glide.request.target;

import android.view.View;

public class ViewTarget<T extends View, Z> {
}
