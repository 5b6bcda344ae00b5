// Stand-in for Skeleton (com.ethanhua.skeleton), which no Maven registry here serves: the placeholder
// screen a list shows while its data loads.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
