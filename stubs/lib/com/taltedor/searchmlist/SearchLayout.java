// Stand-in for the search-list library's SearchLayout (com.taltedor.searchmlist), of which the project holds only
// the generated R: a search bar (back, input searching on the keyboard's search key, clear, search button) over a
// row of history words (with a clear-all) and a row of hot words; tapping a word searches it. Its views are built
// in code, so it uses none of that R's resources. The history lives in memory, newest first.
package com.taltedor.searchmlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends LinearLayout {

    public interface setSearchCallBackListener {
        void SaveOldData(ArrayList<String> data);

        void ClearOldData();

        void Search(String text);

        void Back();

        void itemdelelte();
    }

    private final EditText input;
    private final FlowLayout historyLayout;
    private final FlowLayout hotLayout;
    private final ArrayList<String> history = new ArrayList<>();
    private setSearchCallBackListener listener;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(dp(8), dp(8), dp(8), dp(8));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = textView("返回");
        input = new EditText(context);
        input.setHint("请输入搜索内容");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        TextView clear = textView("×");
        clear.setVisibility(GONE);
        TextView searchButton = textView("搜索");
        bar.addView(back);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clear);
        bar.addView(searchButton);
        addView(bar);

        LinearLayout historyTitle = new LinearLayout(context);
        historyTitle.addView(textView("历史搜索"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clearHistory = textView("清空");
        historyTitle.addView(clearHistory);
        addView(historyTitle);
        historyLayout = new FlowLayout(context);
        addView(historyLayout);
        addView(textView("热门搜索"));
        hotLayout = new FlowLayout(context);
        addView(hotLayout);

        back.setOnClickListener(v -> listener.Back());
        searchButton.setOnClickListener(v -> search(input.getText().toString()));
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(input.getText().toString());
                return true;
            }
            return false;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });
        clear.setOnClickListener(v -> {
            input.setText("");
            listener.itemdelelte();
        });
        clearHistory.setOnClickListener(v -> {
            history.clear();
            showWords(historyLayout, history);
            listener.ClearOldData();
        });
    }

    /**
     * oldData: the history words, hotData: the hot words.
     */
    public void initData(List<String> oldData, List<String> hotData, setSearchCallBackListener listener) {
        this.listener = listener;
        history.clear();
        history.addAll(oldData);
        showWords(historyLayout, history);
        showWords(hotLayout, hotData);
    }

    /**
     * Empty text searches nothing; otherwise the word goes to the front of the history and is searched.
     */
    private void search(String text) {
        text = text.trim();
        if (text.isEmpty()) {
            return;
        }
        history.remove(text);
        history.add(0, text);
        showWords(historyLayout, history);
        listener.SaveOldData(history);
        listener.Search(text);
    }

    private void showWords(FlowLayout layout, List<String> words) {
        layout.removeAllViews();
        for (String word : words) {
            TextView chip = textView(word);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF0F0F0);
            background.setCornerRadius(dp(14));
            chip.setBackground(background);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            chip.setOnClickListener(v -> {
                input.setText(word);
                search(word);
            });
            layout.addView(chip, lp);
        }
    }

    private TextView textView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(dp(10), dp(6), dp(10), dp(6));
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
