/*
 * Landing screen view; it adds nothing to BaseView.
 */
package app.landing.view;

import app.base.BaseView;

public interface LandingView extends BaseView {


}
