/*
 * An AutoCompleteTextView that offers whole addresses at a fixed list of mail domains. Before each
 * filter pass, it rebuilds the adapter's entries from the name typed before "@". Then the normal
 * ArrayAdapter prefix filter, given the full input, keeps only the entries that start with it, so
 * text after "@" narrows the domains.
 */
package com.meldavan.shiyebang.wdigets.autocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框: suggests the typed name at common mail domains, e.g. "abc" offers "abc@qq.com",
 * "abc@163.com", …; once "@" is typed only the domains starting with what follows it remain.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com",
            "gmail.com", "hotmail.com", "outlook.com", "foxmail.com", "139.com", "yeah.net"};

    private ArrayAdapter<String> adapter;

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.autoCompleteTextViewStyle);
        // The list starts empty; performFiltering fills it on each pass.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        setAdapter(adapter);
    }

    /**
     * Rebuilds the suggestions for the text before the adapter filters them by it.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String input = text.toString();
        // Only the first "@" splits the input, so "a@b@c" uses the name "a".
        int at = input.indexOf('@');
        String name = at < 0 ? input : input.substring(0, at);
        List<String> mails = new ArrayList<>();
        // With no name, as in "" or "@qq", there are no suggestions.
        if (name.length() > 0) {
            for (String domain : DOMAINS) {
                String mail = name + "@" + domain;
                if (!mail.equals(input)) {
                    mails.add(mail);
                }
            }
        }
        // Turning off notifications keeps clear and addAll from updating the list twice; the
        // filter pass that follows publishes the new entries.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(mails);
        super.performFiltering(text, keyCode);
    }
}
