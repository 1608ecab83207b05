/*
 * Renders activity.networkCard into the details screen when message 0x123 arrives, which both load
 * callbacks send once they have filled that card. The lc_renzheng extra of the launching intent
 * selects one of two layouts: for "1" guangfangLayout is shown and the true/false vote area is
 * hidden, for any other value the vote area, the vote counts and the point totals are shown
 * instead. In both layouts each card field drives one numbered row and its divider: a non-blank
 * field is written into its TextView and both are made visible, while in most rows a null or blank
 * field hides both with GONE so the row takes no space.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class CardDetailsMessageHandler extends Handler {
    /**
     * Activity whose views and networkCard this handler reads; it only ever changes view text and
     * visibility, never the card itself.
     */
    final NetworkCardDetailsActivity activity;

    CardDetailsMessageHandler(final NetworkCardDetailsActivity networkCardDetailsActivity) {
        this.activity = networkCardDetailsActivity;
    }

    /**
     * The implicit no-argument Handler constructor binds to the Looper of the thread that created
     * this handler, so messages are handled there; the view calls below need that to be the UI
     * thread.
     */
    @Override
    public void handleMessage(final Message msg) {
        final String lc_renzheng;
        // Holds the URL-decoded lc_fanwei and is used only by the second layout.
        String lc_fanwei;
        // Only 0x123 is handled; any other what value falls through the switch and does nothing.
        switch (msg.what) {
            case 0x123:
                // lc_renzheng comes from the launching intent rather than from the loaded card, so
                // the layout choice is fixed when the screen opens; equals is called on it
                // directly, so the extra must be present.
                lc_renzheng = activity.getIntent().getStringExtra("lc_renzheng");
                if (lc_renzheng.equals("1")) {
                    // Both layouts make scrollView visible, so at the container level they differ
                    // only in guangfangLayout and the vote views.
                    activity.guangfangLayout.setVisibility(View.VISIBLE);
                    activity.scrollView.setVisibility(View.VISIBLE);
                    // Blank means null or whitespace only: trim makes a value such as "   " count
                    // as empty. Unlike the rows below, an empty title here has no else branch, so
                    // row 01 keeps whatever visibility it already had.
                    if (activity.networkCard.lc_title != null && !activity.networkCard.lc_title.trim().equals("")) {
                        activity.nicknameText.setText(activity.networkCard.lc_title);
                        activity.rowLayout01.setVisibility(View.VISIBLE);
                        activity.dividerView01.setVisibility(View.VISIBLE);
                    }
                    // The same show-or-hide pattern repeats in this order for user id, company,
                    // real name, mobile, company phone, fax, qq, email, url, address and industry,
                    // each field paired with the row and divider of the matching number.
                    if (activity.networkCard.lc_yhid != null && !activity.networkCard.lc_yhid.trim().equals("")) {
                        activity.useridText.setText(activity.networkCard.lc_yhid + "");
                        activity.rowLayout02.setVisibility(View.VISIBLE);
                        activity.dividerView02.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout02.setVisibility(View.GONE);
                        activity.dividerView02.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_company != null && !activity.networkCard.lc_company.trim().equals("")) {
                        activity.companyText.setText(activity.networkCard.lc_company + "");
                        activity.rowLayout03.setVisibility(View.VISIBLE);
                        activity.dividerView03.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout03.setVisibility(View.GONE);
                        activity.dividerView03.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_name != null && !activity.networkCard.lc_name.trim().equals("")) {
                        activity.realnameText.setText(activity.networkCard.lc_name);
                        activity.rowLayout04.setVisibility(View.VISIBLE);
                        activity.dividerView04.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout04.setVisibility(View.GONE);
                        activity.dividerView04.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_tel != null && !activity.networkCard.lc_tel.trim().equals("")) {
                        activity.mobileText.setText(activity.networkCard.lc_tel);
                        activity.rowLayout05.setVisibility(View.VISIBLE);
                        activity.dividerView05.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout05.setVisibility(View.GONE);
                        activity.dividerView05.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_companytel != null && !activity.networkCard.lc_companytel.trim().equals("")) {
                        activity.companyTelText.setText(activity.networkCard.lc_companytel);
                        activity.rowLayout06.setVisibility(View.VISIBLE);
                        activity.dividerView06.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout06.setVisibility(View.GONE);
                        activity.dividerView06.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_chuanzhen != null && !activity.networkCard.lc_chuanzhen.trim().equals("")) {
                        activity.faxText.setText(activity.networkCard.lc_chuanzhen);
                        activity.rowLayout07.setVisibility(View.VISIBLE);
                        activity.dividerView07.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout07.setVisibility(View.GONE);
                        activity.dividerView07.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_qq != null && !activity.networkCard.lc_qq.trim().equals("")) {
                        activity.qqText.setText(activity.networkCard.lc_qq);
                        activity.rowLayout08.setVisibility(View.VISIBLE);
                        activity.dividerView08.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout08.setVisibility(View.GONE);
                        activity.dividerView08.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_email != null && !activity.networkCard.lc_email.trim().equals("")) {
                        activity.emailText.setText(activity.networkCard.lc_email);
                        activity.rowLayout09.setVisibility(View.VISIBLE);
                        activity.dividerView09.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout09.setVisibility(View.GONE);
                        activity.dividerView09.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_wz != null && !activity.networkCard.lc_wz.trim().equals("")) {
                        activity.urlText.setText(activity.networkCard.lc_wz);
                        activity.rowLayout10.setVisibility(View.VISIBLE);
                        activity.dividerView10.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout10.setVisibility(View.GONE);
                        activity.dividerView10.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_address != null && !activity.networkCard.lc_address.trim().equals("")) {
                        activity.addressText.setText(activity.networkCard.lc_address);
                        activity.rowLayout11.setVisibility(View.VISIBLE);
                        activity.dividerView11.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout11.setVisibility(View.GONE);
                        activity.dividerView11.setVisibility(View.GONE);
                    }
                    // The industry row shows lc_hytype exactly as stored, with no lookup or
                    // mapping of its value.
                    if (activity.networkCard.lc_hytype != null && !activity.networkCard.lc_hytype.trim().equals("")) {
                        activity.industryText.setText(activity.networkCard.lc_hytype);
                        activity.rowLayout12.setVisibility(View.VISIBLE);
                        activity.dividerView12.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout12.setVisibility(View.GONE);
                        activity.dividerView12.setVisibility(View.GONE);
                    }
                    // lc_jingyingtp picks the label for row 13: "1" sets the business-scope label,
                    // "2" the service-scope label and "3" the message-posting label; any other
                    // non-blank value leaves the label's previous text but still shows the row.
                    if (activity.networkCard.lc_jingyingtp != null && !activity.networkCard.lc_jingyingtp.trim().equals("")) {
                        if (activity.networkCard.lc_jingyingtp.equals("1")) {
                            activity.typeText.setText("经营范围");
                        } else if (activity.networkCard.lc_jingyingtp.equals("2")) {
                            activity.typeText.setText("业务范围");
                        } else if (activity.networkCard.lc_jingyingtp.equals("3")) {
                            activity.typeText.setText("消息发布");
                        }
                        // In this layout lc_fanwei is shown as stored, without the URL decoding
                        // the other layout applies.
                        activity.typeContentText.setText(activity.networkCard.lc_fanwei);
                        activity.rowLayout13.setVisibility(View.VISIBLE);
                        activity.dividerView13.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout13.setVisibility(View.GONE);
                        activity.dividerView13.setVisibility(View.GONE);
                    }
                    // This layout hides the vote count text and the vote buttons, and it never
                    // sets the gold or share point texts.
                    activity.trueFalseNumText.setVisibility(View.GONE);
                    activity.voteLayout.setVisibility(View.GONE);
                } else {
                    // Every lc_renzheng value other than "1", including "0" or an empty string,
                    // lands here and shows the vote area in place of guangfangLayout.
                    activity.trueFalseNumText.setVisibility(View.VISIBLE);
                    activity.voteLayout.setVisibility(View.VISIBLE);
                    activity.guangfangLayout.setVisibility(View.GONE);
                    activity.scrollView.setVisibility(View.VISIBLE);
                    // Same per-field rows as the first layout, except that here an empty title
                    // also hides row 01 and its divider.
                    if (activity.networkCard.lc_title != null && !activity.networkCard.lc_title.trim().equals("")) {
                        activity.nicknameText.setText(activity.networkCard.lc_title);
                        activity.rowLayout01.setVisibility(View.VISIBLE);
                        activity.dividerView01.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout01.setVisibility(View.GONE);
                        activity.dividerView01.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_yhid != null && !activity.networkCard.lc_yhid.trim().equals("")) {
                        activity.useridText.setText(activity.networkCard.lc_yhid + "");
                        activity.rowLayout02.setVisibility(View.VISIBLE);
                        activity.dividerView02.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout02.setVisibility(View.GONE);
                        activity.dividerView02.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_company != null && !activity.networkCard.lc_company.trim().equals("")) {
                        activity.companyText.setText(activity.networkCard.lc_company + "");
                        activity.rowLayout03.setVisibility(View.VISIBLE);
                        activity.dividerView03.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout03.setVisibility(View.GONE);
                        activity.dividerView03.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_name != null && !activity.networkCard.lc_name.trim().equals("")) {
                        activity.realnameText.setText(activity.networkCard.lc_name);
                        activity.rowLayout04.setVisibility(View.VISIBLE);
                        activity.dividerView04.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout04.setVisibility(View.GONE);
                        activity.dividerView04.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_tel != null && !activity.networkCard.lc_tel.trim().equals("")) {
                        activity.mobileText.setText(activity.networkCard.lc_tel);
                        activity.rowLayout05.setVisibility(View.VISIBLE);
                        activity.dividerView05.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout05.setVisibility(View.GONE);
                        activity.dividerView05.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_companytel != null && !activity.networkCard.lc_companytel.trim().equals("")) {
                        activity.companyTelText.setText(activity.networkCard.lc_companytel);
                        activity.rowLayout06.setVisibility(View.VISIBLE);
                        activity.dividerView06.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout06.setVisibility(View.GONE);
                        activity.dividerView06.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_chuanzhen != null && !activity.networkCard.lc_chuanzhen.trim().equals("")) {
                        activity.faxText.setText(activity.networkCard.lc_chuanzhen);
                        activity.rowLayout07.setVisibility(View.VISIBLE);
                        activity.dividerView07.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout07.setVisibility(View.GONE);
                        activity.dividerView07.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_qq != null && !activity.networkCard.lc_qq.trim().equals("")) {
                        activity.qqText.setText(activity.networkCard.lc_qq);
                        activity.rowLayout08.setVisibility(View.VISIBLE);
                        activity.dividerView08.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout08.setVisibility(View.GONE);
                        activity.dividerView08.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_email != null && !activity.networkCard.lc_email.trim().equals("")) {
                        activity.emailText.setText(activity.networkCard.lc_email);
                        activity.rowLayout09.setVisibility(View.VISIBLE);
                        activity.dividerView09.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout09.setVisibility(View.GONE);
                        activity.dividerView09.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_wz != null && !activity.networkCard.lc_wz.trim().equals("")) {
                        activity.urlText.setText(activity.networkCard.lc_wz);
                        activity.rowLayout10.setVisibility(View.VISIBLE);
                        activity.dividerView10.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout10.setVisibility(View.GONE);
                        activity.dividerView10.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_address != null && !activity.networkCard.lc_address.trim().equals("")) {
                        activity.addressText.setText(activity.networkCard.lc_address);
                        activity.rowLayout11.setVisibility(View.VISIBLE);
                        activity.dividerView11.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout11.setVisibility(View.GONE);
                        activity.dividerView11.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_hytype != null && !activity.networkCard.lc_hytype.trim().equals("")) {
                        activity.industryText.setText(activity.networkCard.lc_hytype);
                        activity.rowLayout12.setVisibility(View.VISIBLE);
                        activity.dividerView12.setVisibility(View.VISIBLE);
                    } else {
                        activity.rowLayout12.setVisibility(View.GONE);
                        activity.dividerView12.setVisibility(View.GONE);
                    }
                    if (activity.networkCard.lc_jingyingtp != null && !activity.networkCard.lc_jingyingtp.trim().equals("")) {
                        if (activity.networkCard.lc_jingyingtp.equals("1")) {
                            activity.typeText.setText("经营范围");
                        } else if (activity.networkCard.lc_jingyingtp.equals("2")) {
                            activity.typeText.setText("业务范围");
                        } else if (activity.networkCard.lc_jingyingtp.equals("3")) {
                            activity.typeText.setText("消息发布");
                        }
                        // The content text is set only when lc_fanwei is non-empty; when it is
                        // empty, row 13 is still shown and typeContentText keeps whatever text it
                        // already had.
                        if (activity.networkCard.lc_fanwei != null && !activity.networkCard.lc_fanwei.equals("")) {
                            lc_fanwei = null;
                            try {
                                // lc_fanwei is treated as URL-encoded text and decoded as UTF-8
                                // before display; for example "a%20b" becomes "a b", and a '+'
                                // also becomes a space.
                                lc_fanwei = URLDecoder.decode(activity.networkCard.lc_fanwei, "UTF-8");
                            } catch (final UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            activity.typeContentText.setText(lc_fanwei);
                        }
                        // Row 13 follows lc_jingyingtp, not lc_fanwei: any non-blank type shows
                        // the row even when lc_fanwei is empty.
                        activity.rowLayout13.setVisibility(View.VISIBLE);
                        activity.dividerView13.setVisibility(View.VISIBLE);

                    } else {
                        activity.rowLayout13.setVisibility(View.GONE);
                        activity.dividerView13.setVisibility(View.GONE);
                    }

                    // Builds a sentence saying that so many people marked the card true and so
                    // many marked it false; with truenum "3" and falsenum "1" the numbers 3 and 1
                    // fill those two slots. The counts are inserted as the raw strings from the
                    // card, so an empty string leaves its slot blank.
                    activity.trueFalseNumText.setText("当前有" + activity.networkCard.truenum + "人标记为真，" + activity.networkCard.falsenum + "人标记为假");
                    // The zd_ coin and point values are shown with a gold-coin or share-point
                    // suffix; a value missing from the network reply was read as 0 by optInt, so
                    // it shows as 0.
                    activity.goldInfoText.setText(activity.networkCard.zd_gold_coins + "金币");
                    activity.shareInfoText.setText(activity.networkCard.zd_share_points + "共享分");
                }
                break;
        }
    }
}
