/*
 * Binds one ExchangeCXBRItem into a free_currency_item row: the money amount, three detail lines
 * and the exchange text. The row's exchange button is registered as a clickable child, so the
 * adapter's item-child click listener receives its taps.
 */
package com.lorviren.rentcar.mine.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.rentcar.mine.model.ExchangeCXBRItem;
import com.chad.library.adapter.base.BaseViewHolder;

public class FreeCurrencyHolder extends BaseViewHolder {

    private TextView tv_deposit;
    private TextView tv_lease_term;
    private TextView tv_city;
    private TextView tv_term_validity;
    private TextView tv_dicount_content;
    private Button btn_exchange;

    public FreeCurrencyHolder(View view) {
        super(view);
        tv_deposit = view.findViewById(R.id.tv_deposit);
        tv_lease_term = view.findViewById(R.id.tv_lease_term);
        tv_city = view.findViewById(R.id.tv_city);
        tv_term_validity = view.findViewById(R.id.tv_term_validity);
        tv_dicount_content = view.findViewById(R.id.tv_dicount_content);
        btn_exchange = view.findViewById(R.id.btn_exchange);
        addOnClickListener(R.id.btn_exchange);
    }

    public void bindData(ExchangeCXBRItem item) {
        if (item != null) {
            tv_deposit.setText(item.getMoney());
            // The three detail lines are prefixed with an asterisk and four spaces; a null item
            // leaves the previous row's text in place.
            tv_lease_term.setText("*    " + item.getLease_term());
            tv_city.setText("*    " + item.getTerm_validity());
            tv_term_validity.setText("*    " + item.getPromotion());
            tv_dicount_content.setText(item.getFree_currency_exchange());
        }
    }

}
