/*
 * Item decoration that reserves gaps between RecyclerView items and paints them with a drawable.
 * getItemOffsets and onDraw classify each child the same way. For a grid, its row comes from
 * getRowIndex and its column is position % spanCount, and computeColumnOffset and computeRowOffset
 * give a gap only before items not in the first column or row. For a linear list the gap sits
 * after each item. Both methods read the public fields dividerSize, skipLast and dividerDrawable,
 * which callers set before layout.
 */
package com.zq.view.recyclerview.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RVItemDivider extends RecyclerView.ItemDecoration {


	/**
	 * Gap thickness in pixels, used both as the reserved offset and as the painted strip size.
	 */
	public int dividerSize;
	/**
	 * Only the linear-layout branches read this; grids ignore it.
	 */
	public boolean skipLast;

	/**
	 * When null, offsets are still reserved but drawDivider paints nothing.
	 */
	public Drawable dividerDrawable;



	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		// The default implementation zeroes outRect, so an early return below leaves no gap.
		super.getItemOffsets(outRect, view, parent, state);
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		if(lm instanceof GridLayoutManager) {
			final GridLayoutManager lManager = (GridLayoutManager)lm;
			final int spanCount = lManager.getSpanCount();
			final int itemCount = lManager.getItemCount();

			// Rows are itemCount divided by spanCount, rounded up. For example, 7 items with
			// spanCount 3 give row 2 and remainder 1, so totalRow is 3.
			final int inty = itemCount % spanCount;

			final int row = itemCount / spanCount;
			int totalRow = inty == 0 ? row : row + 1;

			final int adapterPosition = lManager.getPosition(view);
			final int rowIndex = getRowIndex(adapterPosition, spanCount);
			// The column comes straight from the adapter position, so every item is treated as
			// spanning one cell.
			final int columnIndex = adapterPosition % spanCount;

			int left=0, top=0;
			switch (lManager.getOrientation()) {
			case GridLayoutManager.VERTICAL:
				// Vertical grids place the column gap on the left and the row gap on top. The
				// first column and first row get zero, so no gap appears at the outer edges.
				left = computeColumnOffset(columnIndex, spanCount, dividerSize);
				top = computeRowOffset(rowIndex, totalRow, dividerSize);
				break;
			case GridLayoutManager.HORIZONTAL:
				// Horizontal grids swap the axes, so the row gap goes on the left and the column
				// gap on top.
				left = getRowOffset(rowIndex, totalRow, dividerSize);
				top = getColumnOffset(columnIndex, spanCount, dividerSize);
				break;
			default:
			}

			// Only left and top are set; right and bottom stay zero because the neighbouring item
			// carries the gap.
			outRect.set(left, top, 0,0);
		} else if(lm instanceof LinearLayoutManager) {
			final LinearLayoutManager llm = (LinearLayoutManager) lm;
			// skipLast here drops the gap after the last adapter position; onDraw skips the same
			// position.
			if(skipLast) {
				final int position = llm.getPosition(view);
				if(position == lm.getItemCount()-1) {
					return ;
				}
			}
			// The gap follows the item: to its right when horizontal, below it when vertical.
			switch (llm.getOrientation()) {
			case LinearLayoutManager.HORIZONTAL :
				outRect.set(0, 0, dividerSize, 0);
				break;
			case LinearLayoutManager.VERTICAL :
				outRect.set(0,0,0,dividerSize);
				break;
			default:
			}
		} else if(lm instanceof StaggeredGridLayoutManager) {
			//暂不支持该形式
			throw new IllegalArgumentException(" unSupport ");
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		if(lm instanceof GridLayoutManager) {

			final GridLayoutManager lManager = (GridLayoutManager)lm;
			final int spanCount = lManager.getSpanCount();
			final int itemCount = lManager.getItemCount();

			// Same rounded-up row count as getItemOffsets, so both methods classify a child
			// identically.
			final int rowCount = itemCount%spanCount == 0 ? itemCount/spanCount: itemCount/spanCount + 1;
			final int childCount = parent.getChildCount();
			// Only attached children are visited; items off screen draw nothing.
			for(int i=0; i<childCount; i++) {
				final View child = parent.getChildAt(i);
				//减去margin间隔
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				//绘制区域
				final int left = child.getLeft() - params.leftMargin;
				final int top = child.getTop() - params.topMargin;
				final int right = child.getRight() + params.rightMargin;
				final int bottom = child.getBottom() + params.bottomMargin;

				final int adapterPosition = lManager.getPosition(child);
				final int rowIndex = getRowIndex(adapterPosition, spanCount);
				final int columnIndex = adapterPosition % spanCount;
				switch (lManager.getOrientation()) {
				case GridLayoutManager.VERTICAL:
					final int width = computeColumnOffset(columnIndex, spanCount, dividerSize);
					final int height = computeRowOffset(rowIndex, rowCount, dividerSize);


					// Vertical strip filling the left gap. It reaches up over the corner above,
					// and down over the row gap below unless nothing sits beneath this item.
					if(width > 0) {
						final int l = left - width;
						final int t = top - width;
						final int r = left;
						int b = bottom;
						// Example: 7 items, spanCount 3, position 4 is row 1, column 1. Row 1 is
						// second-to-last, the last row holds one item and column 1 exceeds 0, so
						// isInLastRow is true and the strip stops at bottom.
						if(! isInLastRow(itemCount, rowIndex, rowCount, columnIndex, spanCount)) {
							b += width;
						}
						drawDivider(c, l, t, r, b);
					}

					// Horizontal strip filling the top gap. It starts width pixels left of the
					// child to cover the corner.
					if(height > 0) {
						final int l = left - height;
						final int t = top - height;
						int r = right;
						// extended by the column divider width, not the row divider height
						if(! isLastInLastRow(itemCount, rowIndex, rowCount, columnIndex, spanCount))
							r += width;
						final int b = top;
						drawDivider(c, l, t, r, b);
					}

					break;
				case GridLayoutManager.HORIZONTAL:
					final int hheight = getRowOffset(rowIndex, rowCount, dividerSize);
					final int wwidth = getColumnOffset(columnIndex, spanCount, dividerSize);


					// Same drawing as the vertical case with roles swapped: hheight is the left
					// gap and wwidth the top gap.
					if(hheight > 0) {
						final int l = left - hheight;
						final int t = top - hheight;
						final int r = left;
						int b = bottom;
						if(! isLastInLastRowAt(itemCount, rowIndex, rowCount, columnIndex, spanCount)) {
							b += hheight;
						}

						drawDivider(c, l, t, r, b);
					}

					if(wwidth > 0) {
						final int l = left - wwidth;
						final int t = top - wwidth;
						int r = right;
						// extended by the row divider offset, not the column divider offset
						if(! isInLastRowAt(itemCount, rowIndex, rowCount, columnIndex, spanCount))
							r += hheight;
						final int b = top;

						drawDivider(c,l,t,r,b);
					}


					break;
				default:
				}
			}
		} else if(lm instanceof LinearLayoutManager) {

			final LinearLayoutManager llm = (LinearLayoutManager) lm;

			final int orientation = llm.getOrientation();
			final int childCount = parent.getChildCount();
			for(int i=0; i<childCount; i++) {
				if(skipLast) {
					if(llm.getPosition(parent.getChildAt(i)) == lm.getItemCount()-1) {
						continue;
					}
				}
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				int l,t,r,b;
				if(orientation == LinearLayoutManager.HORIZONTAL) {
					// The strip starts outside the child's right margin, where getItemOffsets
					// reserved dividerSize pixels.
					l = child.getRight() + params.rightMargin;
					t = child.getTop() - params.topMargin;
					r = l+ dividerSize;
					b = child.getBottom() + params.bottomMargin;

					drawDivider(c, l, t, r, b);
				} else if(orientation == LinearLayoutManager.VERTICAL) {
					l = child.getLeft() - params.leftMargin;
					t = child.getBottom() + params.bottomMargin;
					r = child.getRight() + params.rightMargin;
					b = t+dividerSize;

					drawDivider(c, l, t, r, b);
				}
			}
		} else if(lm instanceof StaggeredGridLayoutManager) {
			// Nothing is drawn for staggered grids; getItemOffsets already rejects them.
			final StaggeredGridLayoutManager lManager = (StaggeredGridLayoutManager)lm;
			//暂不支持
		}

	}

	/**
	 * Reuses the single drawable, overwriting its bounds on every call.
	 */
	public final void drawDivider(Canvas canvas, int l,int t,int r,int b) {
		if(null == dividerDrawable)
			return ;
		dividerDrawable.setBounds(l, t, r, b);
		dividerDrawable.draw(canvas);
	}

	public static int computeColumnOffset(int columnIndex, int spanCount, int divideSize) {
		// Zero for single-span grids and for the first column, otherwise the full divider size.
		return spanCount == 1 ? 0 : columnIndex == 0 ? 0 : divideSize;
	}

	public static int computeRowOffset(int rowIndex, int totalRow, int divideSize) {
		// Zero when there is only one row, or for row 0.
		return totalRow == 1 ? 0 : rowIndex == 0 ? 0 : divideSize;
	}

	/**
	 * 判断是否在最后一行(根据具体情况采取不同的判定策略，如果是该行是完整的,则直接判定该行是否在最后一行，如果该行是不完整的，还需要在前一行原始下，进一步判断是否在最后一个位置)
	 * @param itemNum 子视图个数
	 * @param rowIndex 所在行索引
	 * @param totalRow 总共的子行数
	 * @param columnIndex 所在列索引
	 * @param spanCount 每行的个数
	 */
	public final boolean isInLastRow(int itemNum, int rowIndex, int totalRow, int columnIndex, int spanCount) {
		// True when no item lies beneath this one. Either it is in the last row, or it is in the
		// row before and its column lies past the items of a partial last row. Example: 8 items,
		// spanCount 3, remainder 2; in row 1, column 2 is true and column 1 is false.
		return rowIndex == totalRow -1 || (rowIndex == totalRow -2 && itemNum%spanCount !=0 && columnIndex >(itemNum%spanCount)-1);
	}

	public final boolean isLastInLastRow(int itemNum, int rowIndex, int totalRow, int columnIndex, int spanCount) {
		// True only for the final item of a partial last row. When itemNum is a multiple of
		// spanCount the target column is -1, so it is false for every item.
		return rowIndex == totalRow - 1 && columnIndex == itemNum%spanCount-1;
	}

	/**
	 * 根据上下文判断该子布局是列方向上最后一个
	 * @param itemCount 子布局个数
	 * @param rowIndex  该子布局所在行索引
	 * @param rowCount  总共的行数
	 * @param columnIndex 该子布局所在列索引
	 * @param spanCount  每行的个数
	 */
	public final boolean isInLastRowAt(int itemCount, int rowIndex, int rowCount,
								  int columnIndex, int spanCount) {
		// Delegates unchanged; the horizontal branch uses these names for the same test.
		return isInLastRow(itemCount, rowIndex, rowCount, columnIndex, spanCount);
	}

	public final boolean isLastInLastRowAt(int itemCount, int rowIndex, int rowCount,
									  int columnIndex, int spanCount) {
		return isLastInLastRow(itemCount, rowIndex, rowCount, columnIndex, spanCount);
	}

	public static int getColumnOffset(int columnIndex, int spanCount, int decoration) {
		return computeColumnOffset(columnIndex, spanCount, decoration);
	}

	public static int getRowOffset(int rowIndex, int rowCount, int decoration) {
		return computeRowOffset(rowIndex, rowCount, decoration);
	}

	public static int getRowIndex(int index, int spanCount) {
		// Rounds (index + 1) / spanCount up and subtracts one, which equals index / spanCount. For
		// example, index 5 with spanCount 3 gives 2 - 1 = 1.
		return ((index +1) % spanCount == 0 ? (index +1) / spanCount : (index + 1) / spanCount + 1) -1;
	}





}
