// Stand-in for noober BackgroundLibrary (com.noober.background:core), which no registry here
// serves. The real factory turns bl_* layout attributes into background drawables. This one
// applies none of them (no layout of the app uses them yet): it passes every view creation on to
// the factory it wraps and returns that factory's result, or null so LayoutInflater creates the
// view itself. The app unwraps the wrapped factory by reflection from the field
// mViewCreateFactory, so that name is kept.
package com.noober.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class BackgroundFactory implements LayoutInflater.Factory2 {
    private LayoutInflater.Factory mViewCreateFactory;
    private LayoutInflater.Factory2 mViewCreateFactory2;

    public void setInterceptFactory(LayoutInflater.Factory factory) {
        mViewCreateFactory = factory;
    }

    public void setInterceptFactory2(LayoutInflater.Factory2 factory) {
        mViewCreateFactory2 = factory;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (mViewCreateFactory2 != null) {
            return mViewCreateFactory2.onCreateView(parent, name, context, attrs);
        }
        if (mViewCreateFactory != null) {
            return mViewCreateFactory.onCreateView(name, context, attrs);
        }
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
