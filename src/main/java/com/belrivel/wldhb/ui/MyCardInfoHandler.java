/*
 * Fills the card info form from activity.cardInfo on the main thread when message 291 arrives.
 * Each field is set only when its value is non-null. Company, name, site, address, industry and
 * scope are URL-decoded, and the other fields are shown as stored. The info-type label comes from
 * the code "1", "2" or "3". Last, the industry button gets a listener that offers the loaded card
 * type titles.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 更新UI必须在主线程
 *
 */
class MyCardInfoHandler extends Handler
{
    
    final MyCardInfoActivity activity;
    
    MyCardInfoHandler(MyCardInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 291)
        {
            // The nickname is shown as stored, without decoding.
            if (activity.cardInfo.lc_title != null)
            {
                activity.nicknameEdit
                        .setText(activity.cardInfo.lc_title);
            }
            // This condition always holds, because StringBuilder.toString never returns null.
            // setText therefore runs for every card and receives the raw lc_yhid.
            if (new StringBuilder().append(activity.cardInfo.lc_yhid)
                    .toString() != null)
            {
                activity.userIdText
                        .setText(activity.cardInfo.lc_yhid);
            }
            if (activity.cardInfo.lc_company != null)
            {
                String company = null;
                try
                {
                    // UTF-8 decoding turns %XX sequences and '+' back into text. If it threw,
                    // company would stay null and the field would be shown empty.
                    company = URLDecoder.decode(
                            activity.cardInfo.lc_company,
                            "UTF-8");
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                activity.companyEdit.setText(company);
            }
            if (activity.cardInfo.lc_name != null)
            {
                String name = null;
                try
                {
                    name = URLDecoder.decode(
                            activity.cardInfo.lc_name,
                            "UTF-8");
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                activity.realNameEdit.setText(name);
            }
            // Phone, company phone, fax, QQ and email are shown exactly as stored, without
            // decoding. The site is stored URL-encoded, as saveCard sends it, so it is decoded.
            if (activity.cardInfo.lc_tel != null)
            {
                activity.mobileEdit.setText(activity.cardInfo.lc_tel);
            }
            if (activity.cardInfo.lc_companytel != null)
            {
                activity.companyTelEdit
                        .setText(activity.cardInfo.lc_companytel);
            }
            if (activity.cardInfo.lc_chuanzhen != null)
            {
                activity.faxEdit.setText(activity.cardInfo.lc_chuanzhen);
            }
            if (activity.cardInfo.lc_qq != null)
            {
                activity.qqEdit.setText(activity.cardInfo.lc_qq);
            }
            if (activity.cardInfo.lc_email != null)
            {
                activity.emailEdit.setText(activity.cardInfo.lc_email);
            }
            if (activity.cardInfo.lc_wz != null)
            {
                // The one-argument decode uses the platform default charset rather than an
                // explicit UTF-8.
                activity.urlEdit.setText(URLDecoder.decode(activity.cardInfo.lc_wz));
            }
            if (activity.cardInfo.lc_address != null)
            {
                String address = null;
                try
                {
                    address = URLDecoder.decode(
                            activity.cardInfo.lc_address,
                            "UTF-8");
                } catch (UnsupportedEncodingException e1)
                {
                    e1.printStackTrace();
                }
                activity.addressEdit.setText(address);
                // The address is shown at 13 sp and kept disabled, the same as in edit mode.
                activity.addressEdit.setTextSize(13);
                activity.addressEdit.setEnabled(false);
            }
            if (activity.cardInfo.lc_hytype != null)
            {
                String industry = null;
                try
                {
                    industry = URLDecoder.decode(
                            activity.cardInfo.lc_hytype,
                            "UTF-8");
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                activity.industryEdit.setText(industry);
            }
            if (activity.cardInfo.lc_jingyingtp != null)
            {
                // Any code other than "1", "2" or "3" leaves the label's current text in place.
                if (activity.cardInfo.lc_jingyingtp.equals("1"))
                {
                    activity.infoTypeText.setText("经营范围");
                }
                else if (activity.cardInfo.lc_jingyingtp.equals("2"))
                {
                    activity.infoTypeText.setText("业务范围");
                }
                else if (activity.cardInfo.lc_jingyingtp.equals("3"))
                {
                    activity.infoTypeText.setText("消息发布");
                }
            }
            if (activity.cardInfo.lc_fanwei != null)
            {
                String scope = null;
                try
                {
                    scope = URLDecoder.decode(
                            activity.cardInfo.lc_fanwei,
                            "UTF-8");
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                activity.scopeEdit.setText(scope);
            }
            // The listener is attached after the card data arrives, and it reads cardList only
            // when clicked. Each 291 message replaces the previous listener.
            activity.industryButton.setOnClickListener(new MyCardInfoTypeClickListener(this));
        }
    }

}
