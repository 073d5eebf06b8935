package com.landanix.wallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the tiles of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	/** Half the space between two tiles, in pixels. */
	private final int halfSpace;

	/**
	 * Creates the decoration.
	 *
	 * @param context The context whose density converts the space.
	 * @param dp The space between two tiles, in dp.
	 */
	public GridSpacingDecoration(Context context, float dp) {
		halfSpace = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
	}

	/** {@inheritDoc} */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
