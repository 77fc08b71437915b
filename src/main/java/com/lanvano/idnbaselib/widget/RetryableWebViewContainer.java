/*
 * Frame layout that reads a layout resource from its stubLayout attribute. When XML inflation
 * finishes, it inflates that layout and makes it the only child, filling the container. Subclasses
 * can override inflateStubView and replaceContent to change how the content is built and placed.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvano.idnbaselib.R;

public class RetryableWebViewContainer extends FrameLayout {

    protected Context context;
    /**
     * Zero means no stubLayout attribute was given, and inflateStub then throws.
     */
    protected int stubLayoutId;

    public RetryableWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RetryableWebViewContainer);
        stubLayoutId = typedArray.getResourceId(R.styleable.RetryableWebViewContainer_stubLayout, 0);
        typedArray.recycle();
    }

    protected void replaceContent(View view, ViewGroup parent) {
        // Any children declared inside the container in XML are removed before the stub content is
        // added.
        parent.removeAllViews();
        parent.addView(view, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void inflateStub() {
        // Because onFinishInflate calls this method, a container declared in XML without
        // stubLayout fails to inflate with this exception.
        if (stubLayoutId == 0) {
            throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
        }

        View inflated = inflateStubView(this);
        // A null result comes from a failed inflation and leaves the existing children in place.
        if (inflated != null) {
            replaceContent(inflated, this);
        }
    }

    protected View inflateStubView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            return inflater.inflate(stubLayoutId, parent, false);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateStub();
    }
}
