/*
 * Wraps a search bar bound from a root view: an edit field, a clear icon and the bar container.
 * Each text change goes to the listener trimmed and lower-cased. The keyboard's search action
 * hides the keyboard and cursor, and touching the field shows the cursor again. The clear icon
 * empties the field, and asks for a clear only when the field was already empty.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;

public class MySearchView {
    @BindView(R.id.img_dimmis)
    ImageView imgClearSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.search_view)
    View searchView;

    private final String TAG = MySearchView.class.getSimpleName();

    private Context context;
    private View rootView;
    private SearchViewListener listener;

    public MySearchView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Example: typing "  Foo " reports "foo". Clearing the text also reports an
                    // empty string, because setText("") fires this watcher.
                    listener.onQueryChanged(s.toString().trim().toLowerCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning false for other actions lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    edtSearch.setCursorVisible(false);
                    ViewUtils.hideKeyboardFor(context, edtSearch);
                    handled = true;
                }
                return handled;
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtSearch.setCursorVisible(true);
                // Returns false so the touch still reaches the EditText for focus and cursor
                // placement.
                return false;
            }
        });
    }

    public void clearText() {
        // Skips setText when StringUtils reports the text empty, so no extra empty query reaches
        // the listener.
        if (!StringUtils.isEmpty(edtSearch.getText().toString())) {
            edtSearch.setText("");
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. It clears the query
     * first, which sends an empty query to the listener if there was text.
     */
    public void setSearchVisible(int visible) {
        clearText();
        searchView.setVisibility(visible);
    }

    public void setSearchListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public View getEditText() {
        return edtSearch;
    }

    public String getQuery() {
        return edtSearch.getText().toString().trim().toLowerCase();
    }

    public boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.img_dimmis)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dimmis:
                edtSearch.setCursorVisible(true);
                // Reads the text before clearing. If there was text, the click only resets it and
                // reports an empty query; if the field was already empty, onClearRequested fires
                // instead.
                String query = edtSearch.getText().toString();
                edtSearch.setText("");
                if (TextUtils.isEmpty(query) && listener != null) {
                    listener.onClearRequested();
                }
                break;
        }
    }

    public interface SearchViewListener {
        void onQueryChanged(String query);
        void onClearRequested();
    }
}
