/*
 * Handles taps on odds buttons in the edit fragment's option grid. It parses the number after the
 * closing parenthesis of the button text into the fragment's unit prize, using zero when the text
 * is empty or not a number, and redraws the prize hint. It then restyles the grid: the previously
 * highlighted button gets back its 1-pixel margins and white background, and the tapped one fills
 * its cell with the highlight. Each button's tag is an int pair {line, position} into
 * selectLayout, and selectedIndexes holds the pair currently highlighted.
 */
package jallerex.app.fox008.activity.recommend;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jallerex.app.fox008.R;

class OddsSelectListener implements View.OnClickListener {
	final RecommendEditFragment fragment;

	OddsSelectListener(RecommendEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((Button) v).setHeight(v.getHeight());
		((Button) v).setWidth(v.getWidth());
		String oddNums = ((Button) v).getText().toString();

		if (!"".equals(oddNums)) {
			if (oddNums.contains(")")) {
			}
			// indexOf gives -1 when there is no ')', so the substring starts at 0 and keeps the
			// whole text. For example, "(1)2.05" yields "2.05" and "2.05" stays "2.05".
			String sZhuMa = oddNums.substring(oddNums.indexOf(')') + 1,
					oddNums.length());
			try {
				// For play type 3 the first character of the remainder is dropped before parsing.
				// For example, "x1.90" gives 1.90.
				if (fragment.playType == 3) { // 大小玩法，去掉首字符再取数值
					fragment.unitPrize = Float.parseFloat(sZhuMa.substring(1,
							sZhuMa.length()));
				} else {
					fragment.unitPrize = Float.parseFloat(sZhuMa);
				}
			} catch (Exception e) {
				Log.e("pushComment", "选项TXT不为数字");
				e.printStackTrace();
				fragment.unitPrize = 0.0f;
			}
		} else {
			fragment.unitPrize = 0.0f;
		}

		((TextView) fragment.rootView.findViewById(R.id.jiangjin))
				.setText(Html.fromHtml(fragment
						.buildOddsHint(fragment.playType)));

		int[] tempInt = (int[]) v.getTag();
		// This compares array references, not contents, so tapping the button that is already
		// highlighted skips all restyling.
		if (tempInt != fragment.selectedIndexes) { // 新选择了其他项目
			if (fragment.selectedIndexes != null) { // 如果之前选中了
				LinearLayout lineLayout = (LinearLayout) fragment.selectLayout
						.getChildAt(fragment.selectedIndexes[0]);
				Button bt = (Button) ((LinearLayout) lineLayout)
						.getChildAt(fragment.selectedIndexes[1]);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bt
						.getLayoutParams();
				// An unselected cell is 2 px narrower than the 80 dp column and 1 px shorter than
				// the row, which leaves 1 px margins around it. The last cell in a line also takes
				// a bottom margin and loses one more pixel.
				params.width = fragment.dpToPx(80) - 2;
				params.height = fragment.rowHeight - 1;
				params.leftMargin = 1;
				params.rightMargin = 1;
				params.topMargin = 1;
				if (fragment.selectedIndexes[1] == lineLayout.getChildCount() - 1) {
					params.height = fragment.rowHeight - 2;
					params.bottomMargin = 1;
				}
				bt.setLayoutParams(params);
				bt.setTextColor(Color.parseColor("#50484b"));
				bt.setBackgroundColor(Color.WHITE);

				// The next button in the same line lost its top margin while its neighbour was
				// highlighted, so its top margin and height are restored as well.
				if (fragment.selectedIndexes[1] != lineLayout.getChildCount() - 1) {
					Button nextBt = (Button) ((LinearLayout) lineLayout)
							.getChildAt(fragment.selectedIndexes[1] + 1);
					LinearLayout.LayoutParams nextParams = (LinearLayout.LayoutParams) nextBt
							.getLayoutParams();
					nextParams.topMargin = 1;
					if (fragment.selectedIndexes[1] + 1 == lineLayout
							.getChildCount() - 1) {
						nextParams.height = fragment.rowHeight - 2;
						nextParams.bottomMargin = 1;
					} else {
						nextParams.height = fragment.rowHeight - 1;
					}
					nextBt.setLayoutParams(nextParams);
				}
			}
			// 新选中项
			LinearLayout nLineLayout = (LinearLayout) fragment.selectLayout
					.getChildAt(tempInt[0]);
			Button nbt = (Button) ((LinearLayout) nLineLayout)
					.getChildAt(tempInt[1]);
			LinearLayout.LayoutParams nparams = (LinearLayout.LayoutParams) nbt
					.getLayoutParams();
			// The selected cell takes the full 80 dp by rowHeight with no margins.
			nparams.width = fragment.dpToPx(80);
			nparams.height = fragment.rowHeight;
			nparams.leftMargin = 0;
			nparams.rightMargin = 0;
			nparams.topMargin = 0;
			if (tempInt[1] == nLineLayout.getChildCount() - 1) {
				nparams.bottomMargin = 0;
			}

			nbt.setLayoutParams(nparams);
			nbt.setTextColor(Color.parseColor("#E65246"));
			nbt.setBackgroundResource(R.drawable.recommend_pl_choose_bg);

			// Every change here keeps each cell's height plus vertical margins equal to rowHeight.
			// The highlighted cell grows from rowHeight-1 to rowHeight, and the next cell trades
			// its 1 px top margin for 1 px of height, so lines stay aligned.
			if (tempInt[1] != nLineLayout.getChildCount() - 1) {
				Button nnextBt = (Button) ((LinearLayout) nLineLayout)
						.getChildAt(tempInt[1] + 1);
				LinearLayout.LayoutParams nnextParams = (LinearLayout.LayoutParams) nnextBt
						.getLayoutParams();
				nnextParams.topMargin = 0;
				if (tempInt[1] + 1 == nLineLayout.getChildCount() - 1) {
					nnextParams.height = fragment.rowHeight - 1;
				} else {
					nnextParams.height = fragment.rowHeight;
				}
				nnextBt.setLayoutParams(nnextParams);
			}

			// 重新设置选中
			fragment.selectedIndexes = tempInt;
		}
	}
}
