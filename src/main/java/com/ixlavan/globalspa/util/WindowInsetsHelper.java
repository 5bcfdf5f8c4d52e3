package com.ixlavan.globalspa.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsHelper {

    /**
     * Setup edge-to-edge with proper window insets handling
     */
    public static void setupEdgeToEdge(Activity activity) {
        // Ensure content respects the top system bar inset
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            
            // Only the top padding is applied here
            v.setPadding(0, insets.top, 0, 0);
            
            // The insets are passed on unconsumed, so child views still receive them.
            return windowInsets;
        });
    }

    /**
     * Apply bottom inset to bottom navigation using padding instead of margin
     */
    public static void applyBottomBarInsets(View bottomBar) {
        ViewCompat.setOnApplyWindowInsetsListener(bottomBar, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            
            // Use padding to push content up from navigation bar
            v.setPadding(
                v.getPaddingLeft(),
                v.getPaddingTop(),
                v.getPaddingRight(),
                systemBars.bottom
            );
            
            return windowInsets;
        });
    }

    /**
     * Apply dynamic bottom insets for navigation bar apps
     * Detects navigation bar (not gesture nav) and applies bottom padding
     * Also removes extra bottom margin (like tab spacing) when nav bar is present
     * 
     * @param rootView The main content view to apply padding to
     * @param bottomNavId The resource ID of the bottom navigation view
     */
    public static void applyBottomBarInsetsWithDynamicMargin(View rootView, int bottomNavId) {
        // Kept in an array so the lambda can change it; -1 means the original margin hasn't been
        // read yet.
        final int[] originalBottomMargin = {-1};
        
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            
            // Detection threshold: if bottom inset > 40dp, it's navigation bar (not gesture nav)
            int thresholdDp = 40;
            float density = v.getContext().getResources().getDisplayMetrics().density;
            // At density 2.75 the cutoff is (int)(40 * 2.75) = 110 px.
            int thresholdPx = (int) (thresholdDp * density);
            
            boolean hasNavBar = systemBars.bottom > thresholdPx;
            
            // If navigation bar is detected, apply bottom padding to main content
            int bottomPadding = hasNavBar ? systemBars.bottom : 0;
            v.setPadding(
                v.getPaddingLeft(),
                v.getPaddingTop(),
                v.getPaddingRight(),
                bottomPadding
            );
            
            // Find child views and adjust their bottom margins for navigation bar
            View childView = v.findViewById(bottomNavId);
            if (childView != null) {
                if (childView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = 
                        (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                    
                    // Store original margin value on first run
                    if (originalBottomMargin[0] == -1) {
                        // Read once on the first pass, since later passes see the margin this
                        // listener has already changed.
                        originalBottomMargin[0] = params.bottomMargin;
                    }
                    
                    // Remove extra margin if nav bar present, restore original if gesture nav
                    params.bottomMargin = hasNavBar ? 0 : originalBottomMargin[0];
                    childView.setLayoutParams(params);
                }
            }
            
            return windowInsets;
        });
    }
}
