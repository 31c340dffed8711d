/*
 * View that shows one partner list and, through BaseView, errors.
 */
package app.sponsors.view;

import com.tcs.marathonproduct.sponsors.beans.PartnersDataMainList;

import app.base.BaseView;

public interface SponsorsView extends BaseView {
    void showPartner(PartnersDataMainList partnersDataMainList);

}
