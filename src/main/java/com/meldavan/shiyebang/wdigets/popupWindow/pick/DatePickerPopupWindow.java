/*
 * Popup with a year wheel and a month wheel that reports the chosen pair as labelled strings,
 * limited to the current year and the next. For the current year the month list starts at the
 * current month, while the following year offers all twelve months. updateMonth swaps the month
 * wheel between these two lists when the year changes and resets the month index. Because of that
 * reset, submit always reads the list that matches selectedYearIndex. getDateForFormat turns the
 * submitted labels into a "yyyy-MM" string.
 */
package com.meldavan.shiyebang.wdigets.popupWindow.pick;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.util.LogHelper;
import com.meldavan.shiyebang.wdigets.popupWindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择窗口
 */
public class DatePickerPopupWindow extends BasePopupWindow {

    /**
     * Number of years offered, starting at the current year; 2 gives this year and the next.
     */
    private static final int YEAR_LIST_SIZE = 2;

    private WheelCurvedPicker yearPicker;
    private WheelCurvedPicker monthPicker;
    private TextView cancelTv;
    private TextView submitTv;

    private OnSubmitBtnClickListener submitListener;

    private Calendar calendar;

    private int currentYear;
    private int currentMonth;
    /**
     * selectedYearIndex 0 means the current year, and that picks monthOfCurrentYearList in both
     * submit and updateMonth.
     */
    private int selectedYearIndex;
    private int selectedMonthIndex;

    private List<String> yearList;
    private List<String> monthOfCurrentYearList;
    private List<String> monthOfNormalYearList;


    public DatePickerPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popup_window_date_picker;
    }

    @Override
    protected void initComponent() {
        calendar = Calendar.getInstance();

        yearList = new ArrayList<>();
        monthOfCurrentYearList = new ArrayList<>();
        monthOfNormalYearList = new ArrayList<>();
    }

    @Override
    protected void initLayoutParams() {
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        cancelTv = (TextView) windowView.findViewById(R.id.cancel_tv);
        submitTv = (TextView) windowView.findViewById(R.id.submit_tv);
        yearPicker = (WheelCurvedPicker) windowView.findViewById(R.id.year_picker);
        monthPicker = (WheelCurvedPicker) windowView.findViewById(R.id.month_picker);
    }

    @Override
    protected void initData() {

        // 初始化年份列表
        currentYear = calendar.get(Calendar.YEAR);
        for (int i = 0; i < YEAR_LIST_SIZE; i++) {
            yearList.add(String.valueOf(currentYear + i) + "年");
        }
        yearPicker.setData(yearList);

        // 去掉已过去的月份
        currentMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so currentMonth + 1 is the current month counted from 1,
        // and the current month stays in the list. In March MONTH is 2, so the list runs from 3月
        // to 12月.
        for (int i = currentMonth + 1; i <= 12; i++) {
            monthOfCurrentYearList.add(i + "月");
        }

        // 正常月份
        for (int i = 1; i <= 12; i++) {
            monthOfNormalYearList.add(i + "月");
        }

        // Starts with the current year's months, to match the year wheel's starting index 0.
        updateMonth(0);
    }

    @Override
    protected void initListener() {
        setExternalViewCanDismiss(cancelTv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitListener != null) {
                    // selectedMonthIndex indexes whichever list updateMonth last loaded. Checking
                    // the year index here picks that same list, so the index stays within range.
                    if (selectedYearIndex == 0) {
                        submitListener.onSubmitBtnClick(yearList.get(selectedYearIndex), monthOfCurrentYearList.get(selectedMonthIndex));
                    } else {
                        submitListener.onSubmitBtnClick(yearList.get(selectedYearIndex), monthOfNormalYearList.get(selectedMonthIndex));
                    }
                }
                dismiss();
            }
        });
        // 年
        yearPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                LogHelper.d("index:" + index + ",data:" + data);
                selectedYearIndex = index;
                updateMonth(index);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        // 月
        monthPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                selectedMonthIndex = index;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 更新月份列表
     */
    protected void updateMonth(int index) {
        // index is a year-wheel position, and only 0 is treated apart. Any other index gets the
        // full twelve months.
        if (index == 0) {
            monthPicker.setData(monthOfCurrentYearList);
        } else {
            monthPicker.setData(monthOfNormalYearList);
        }
        // The new list starts on its first month, so the index submit reads fits it.
        monthPicker.setItemIndex(0);
        selectedMonthIndex = 0;
    }

    /**
     * 提交点击监听器
     */
    public interface OnSubmitBtnClickListener {
        public void onSubmitBtnClick(String year, String month);
    }

    public void setOnSubmitBtnClickListener(OnSubmitBtnClickListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * 获得 yyyy-MM 格式的日期
     */
    public String getDateForFormat(String year, String month) {
        // Only the suffix is stripped, so any other text makes parseInt throw
        // NumberFormatException.
        int mYear = Integer.parseInt(year.replace("年", ""));
        int mMonth = Integer.parseInt(month.replace("月", ""));

        // Months below 10 get a leading zero, so the month part always has two digits: "3月" gives
        // "-03" and "11月" gives "-11". The method reads no fields and works on any labels in this
        // format.
        String datetime;
        if (mMonth < 10) {
            datetime = mYear + "-" + "0" + mMonth;
        } else {
            datetime = mYear + "-" + mMonth;
        }
        return datetime;
    }

}
