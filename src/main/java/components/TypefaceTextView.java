/*
 * TextView that applies a font loaded from the asset path given in the custom typeface XML
 * attribute. Every constructor leads into the three-argument one, which reads the attribute and
 * looks the path up in a static map shared by all instances. Each font file is therefore created
 * from assets once and then reused.
 */
package components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norrara.EasyStart.R;

import java.util.HashMap;
import java.util.Map;

public class TypefaceTextView extends TextView {

    private static Map<String, Typeface> mTypefaces;

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Created lazily by the first instance.
        if (mTypefaces == null) {
            mTypefaces = new HashMap<>();
        }

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        if (styledAttrs != null)
        {
            String typefaceAssetPath = styledAttrs.getString(R.styleable.TypefaceTextView_typeface);
            // Without the attribute, the view keeps its default typeface.
            if (typefaceAssetPath != null)
            {
                Typeface typeface;
                if (mTypefaces.containsKey(typefaceAssetPath)) {
                    typeface = mTypefaces.get(typefaceAssetPath);
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
                    mTypefaces.put(typefaceAssetPath, typeface);
                }
                setTypeface(typeface);
            }
            // Returns the TypedArray to the framework once the attribute has been read.
            styledAttrs.recycle();
        }
    }

}
