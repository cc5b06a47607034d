package com.evronia.app.base;

/**
 * Abstract; subclasses supply the methods required by com.lzy.widget.HeaderScrollHelper.ScrollableContainer.
 */
public abstract class HeaderViewPagerFragment extends BaseFragment implements com.lzy.widget.HeaderScrollHelper.ScrollableContainer {
}
