package com.evronia.app.base;

/**
 * Abstract; subclasses supply the methods required by com.lzy.widget.a.a_2.
 */
public abstract class HeaderViewPagerFragment extends BaseFragment implements com.lzy.widget.a.a_2 {
}
