package com.zentetro.common.common_widget.loadsir.core;

/**
 * Handle of a screen's load-state pages (loading / empty / error / content). The callers only
 * hold it as a field.
 */
public class LoadService {
}
