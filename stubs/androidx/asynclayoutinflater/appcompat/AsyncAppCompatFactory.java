/*
 * Stand-in for androidx.asynclayoutinflater:asynclayoutinflater-appcompat's AsyncAppCompatFactory (not the real
 * library). The served 1.1.0 needs appcompat 1.7, whose resources Debian's aapt cannot link, and under the build's
 * appcompat 1.3.1 it fails on AppCompatViewInflater's package-private createView. This one reaches the same widget
 * creators through AppCompatViewInflater's protected methods: the AppCompat version of each framework widget the
 * inflater knows, and null (the inflater's own creation) for any other tag.
 */
package androidx.asynclayoutinflater.appcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatViewInflater;
import androidx.asynclayoutinflater.view.AsyncLayoutFactory;

public class AsyncAppCompatFactory implements AsyncLayoutFactory {

    private final Creators creators = new Creators();

    public AsyncAppCompatFactory() {
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context,
                             @NonNull AttributeSet attrs) {
        return creators.create(name, context, attrs);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /** AppCompatViewInflater's per-widget creators, which it leaves open to subclasses. */
    private static final class Creators extends AppCompatViewInflater {

        @Nullable
        View create(String name, Context context, AttributeSet attrs) {
            switch (name) {
                case "TextView":
                    return createTextView(context, attrs);
                case "ImageView":
                    return createImageView(context, attrs);
                case "Button":
                    return createButton(context, attrs);
                case "EditText":
                    return createEditText(context, attrs);
                case "Spinner":
                    return createSpinner(context, attrs);
                case "ImageButton":
                    return createImageButton(context, attrs);
                case "CheckBox":
                    return createCheckBox(context, attrs);
                case "RadioButton":
                    return createRadioButton(context, attrs);
                case "CheckedTextView":
                    return createCheckedTextView(context, attrs);
                case "AutoCompleteTextView":
                    return createAutoCompleteTextView(context, attrs);
                case "MultiAutoCompleteTextView":
                    return createMultiAutoCompleteTextView(context, attrs);
                case "RatingBar":
                    return createRatingBar(context, attrs);
                case "SeekBar":
                    return createSeekBar(context, attrs);
                case "ToggleButton":
                    return createToggleButton(context, attrs);
                default:
                    return null;
            }
        }
    }
}
