/*
 * Shows a dialog with a grid of option buttons and reports the chosen option indices when the
 * confirm button is pressed. The shared selected list holds indices into options. OptionAdapter
 * builds each grid cell once, caches it in cells and recolours it from selected on every redraw.
 * In multi-choice mode an extra leading cell tagged -1 selects all or none, shifting positions one
 * past option indices. Clicks update selected, refresh the grid and relabel the confirm button.
 */
package jallerex.app.fox008.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;

public class MultiChoiceDialog {
    /**
     * Makes each grid cell square by remeasuring with the default width as both exact dimensions.
     * It records that width in cellWidth for adjustGridHeight; a cell measured 80 px wide becomes
     * 80 by 80.
     */
    class GridCell extends LinearLayout {
        public GridCell(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public GridCell(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GridCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            // 获取测量高度和宽度
            int cellWidth = this.getMeasuredWidth();
            int cellHeight = this.getMeasuredHeight();

            // 重新进行布局，大小一致，即方格
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth,
                    MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth,
                    MeasureSpec.EXACTLY);
            MultiChoiceDialog.this.cellWidth = cellWidth;

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class OptionAdapter extends BaseAdapter implements
            View.OnClickListener {
        private Context context;

        public OptionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Multi-choice mode adds one cell before the options for the select-all control.
            return singleChoice ? options.length : options.length + 1;
        }

        @Override
        public Object getItem(int index) {
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Maps grid position to option index. In multi-choice mode position 0 maps to -1, the
            // tag onClick uses to recognise the select-all cell. Its label is 全部 while nothing is
            // selected, else 全不选.
            int index = singleChoice ? position : position - 1;
            String option = position <= 0 && !singleChoice ? selected == null
                    || selected.isEmpty() ? "全部" : "全不选" : options[index];

            // The recycled view passed in is ignored: each position's cell is built once and
            // reused from cells, so option buttons keep their first tag and text.
            if (cells[position] == null) {
                // 使用方格显示内容
                GridCell cell = new GridCell(context);
                cell.setGravity(Gravity.CENTER);

                // 按钮
                Button btv = new Button(context);
                btv.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                btv.setGravity(Gravity.CENTER);
                btv.setTag(index);
                btv.setText(option);
                btv.setBackgroundResource(R.drawable.selother_dialog);
                btv.setOnClickListener(this);

                // Grid height is fixed when the second cell is first built, using whatever
                // cellWidth GridCell last recorded.
                if (position == 1) {
                    adjustGridHeight();
                }

                cell.addView(btv);

                cells[position] = cell;
            }

            // Option cells are restyled on every call: white text on the org colour when their
            // index is in selected, black text on the normal background otherwise.
            if (position > 0 || singleChoice) {
                // 按钮
                Button btv = (Button) cells[position].getChildAt(0);
                int idx = (Integer) btv.getTag();
                boolean isSelected = selected.contains(idx);
                // 按钮状态
                btv.setTextColor(context.getResources().getColor(
                        isSelected ? R.color.white : R.color.black));
                if (isSelected) {
                    btv.setBackgroundResource(R.color.org);
                } else {
                    btv.setBackgroundResource(R.color.selother_dialog);
                }
            } else {
                ((Button) cells[position].getChildAt(0)).setText(option);
            }

            return cells[position];
        }

        @Override
        public void onClick(View v) {
            Button btv = (Button) v;
            Integer tag = (Integer) btv.getTag();
            // The select-all cell selects every option when nothing is selected and clears all
            // otherwise. selectAll refreshes the grid itself, so only the toggle branch calls
            // notifyDataSetChanged.
            if (tag.equals(-1)) {
                // 选中所有按钮
                if (selected.isEmpty()) {
                    // 全不选
                    btv.setText("全不选");
                    selectAll(true);
                } else {
                    // 全选
                    btv.setText("全部");
                    selectAll(false);
                }
            } else {
                // 选择指定按钮
                toggleSelection(btv, tag);
                notifyDataSetChanged();
            }

            // Confirm reads 取消 (cancel) for an empty selection and 确定 (confirm) otherwise, as
            // setup does initially.
            if (selected.isEmpty()) {
                confirmButton.setText("取消");
            } else {
                confirmButton.setText("确定");
            }
        }

    }

    public Dialog dialog;

    OnSelectedListener listener;
    private Context context;
    public String className = getClass().getName();

    private Button confirmButton;

    private String[] options;

    /**
     * Indices into options in the order picked. selectAll and single-choice toggles replace the
     * list rather than clear it, so always read it through this field.
     */
    ArrayList<Integer> selected;

    /**
     * One cached cell per grid position, sized in setup to match getCount.
     */
    private GridCell[] cells;

    private OptionAdapter adapter;

    private int cellWidth;
    
    private boolean singleChoice;

    public MultiChoiceDialog(Context context, String[] options) {
        this.options = options;
        selected = new ArrayList<Integer>();
        setup(context);
    }

    /**
     * Initial indices are copied as given, duplicates included; a null array means none.
     */
    public MultiChoiceDialog(Context context, String[] options,
            Integer[] selectedItems) {
        this.selected = new ArrayList<Integer>();
        if (selectedItems != null) {
            for (Integer selected : selectedItems) {
                this.selected.add(selected);
            }
        }
        this.options = options;
        setup(context);
    }
    
    public MultiChoiceDialog(Context context, String[] options,
            Integer[] selectedItems, boolean singleChoice) {
        this.selected = new ArrayList<Integer>();
        this.singleChoice = singleChoice;
        if (selectedItems != null) {
            for (Integer selectedItem : selectedItems) {
                this.selected.add(selectedItem);
            }
        }
        // options and singleChoice must be set before setup, which sizes cells from them.
        this.options = options;
        setup(context);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
    }

    private void setup(Context context) {
        this.context = context;
        
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.selother_dialog);
        
        // 定义按钮
        cells = new GridCell[singleChoice ? options.length : options.length + 1];
        confirmButton = (Button) dialog.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener2(this));

        // 已选择值
        if (selected == null || selected.isEmpty()) {
            confirmButton.setText("取消");
        } else {
            confirmButton.setText("确定");
        }

        Window window = dialog.getWindow();
        GridView go = (GridView) dialog.findViewById(R.id.gridview);

        adapter = new OptionAdapter(context);

        go.setAdapter(adapter);

        // 定义窗体大小
        dialog.getWindow().setWindowAnimations(R.anim.dialog_show);
        // Full width, wrapped height, pinned to the top of the screen.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.TOP);

        // 默认设置
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by back or by touching outside dismisses without reaching
        // ConfirmClickListener2, so the listener is not called.
        dialog.setCancelable(true);

    }

    /**
     * Above 16 options the grid is four square rows plus three 10dp gaps and 15dp, with a toast
     * that it scrolls. Otherwise rows = ceil(cells / 4): 10 options in multi-choice mode give 11
     * cells, 3 rows and 3 × cellWidth + 3 × 10dp.
     */
    private void adjustGridHeight() {
        int gridHeight = 0;

        if (options.length > 16) {
            // 必须显示4行，并且可以往下拉
            gridHeight = cellWidth * 4
                    + LotteryApplication.convertDpToPx(10, context) * 3
                    + LotteryApplication.convertDpToPx(15, context);

            showTip("选项可往下拉");
        } else {
            // 根据选项个数确定高度
            int rows = (int) Math.ceil((singleChoice ? options.length : options.length + 1) / 4.0);
            gridHeight = cellWidth * rows
                    + rows * LotteryApplication.convertDpToPx(10, context);
        }

        GridView go = (GridView) dialog.findViewById(R.id.gridview);
        ViewGroup.LayoutParams lp = go.getLayoutParams();
        lp.height = gridHeight;

        // The grid then slides down from its own height above, ending 20 px below its place, over
        // 300 ms after a 300 ms delay.
        TranslateAnimation moveAn = new TranslateAnimation(0, 0, 0 - lp.height,
                20);
        moveAn.setDuration(300);
        moveAn.setStartOffset(300);
        go.setAnimation(moveAn);
        moveAn.startNow();
    }

    /**
     * Single choice replaces the list with just the clicked index, or with an empty list if it was
     * already selected; multi-choice adds or removes it. remove receives the tag as an Object, so
     * it removes that value, not the element at that position.
     */
    private void toggleSelection(Button btv, int index) {
        if (singleChoice) {
            // 单选
            if (!selected.contains(index)) {
                // 未选中，则选中，否则不选
                selected = new ArrayList<Integer>();
                selected.add((Integer) btv.getTag());
            } else {
                selected = new ArrayList<Integer>();
            }
        } else {
            // 多选
            if (!selected.contains(index)) {
                // 未选中，则选中，否则不选
                selected.add((Integer) btv.getTag());
            } else {
                selected.remove(btv.getTag());
            }
        }
    }

    /**
     * Rebuilds selected as 0 to options.length - 1 when all is true, empty otherwise, then redraws
     * every cell.
     */
    private void selectAll(boolean all) {
        // 全选或全部不选
        selected = new ArrayList<Integer>();

        if (all) {
            for (int i = 0; i < options.length; i++) {
                selected.add(i);
            }
        } else {
            selected.clear();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the text as a long toast inflated from the tips layout.
     */
    public void showTip(String content) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tips, null);

        ((TextView) layout.findViewById(R.id.tips_txt)).setText(content);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    // 把视图转换像素
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public OnSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selected option indices, an empty array when nothing is selected.
     */
    public interface OnSelectedListener {
        public void onSelected(Integer[] selected);
    }
}
