/*
 * Serializable holder of four boolean flags, each false until its setter runs, with plain is/set
 * accessors and no logic; the field comments label them verification, QR code, personal card and
 * account number.
 */
package com.example.ooq.bean;

import java.io.Serializable;

public class UserAddWayBean implements Serializable {
    //验证
    private boolean verification;
    //二维码
    private boolean qrCode;
    // 个人名片
    private boolean myCard;
    // 数字账号
    private boolean myAccount;

    public boolean isVerification() {
        return verification;
    }

    public void setVerification(boolean verification) {
        this.verification = verification;
    }

    public boolean isQrCode() {
        return qrCode;
    }

    public void setQrCode(boolean qrCode) {
        this.qrCode = qrCode;
    }

    public boolean isMyCard() {
        return myCard;
    }

    public void setMyCard(boolean myCard) {
        this.myCard = myCard;
    }

    public boolean isMyAccount() {
        return myAccount;
    }

    public void setMyAccount(boolean myAccount) {
        this.myAccount = myAccount;
    }
}
