package cn.ixrira.data;

import com.gallenia.libs.db.annotation.Column;
import com.gallenia.libs.db.annotation.Table;
import com.gallenia.libs.db.core.AbstractFinder;

/**
 * A device (by subscriber id) the user marked as trusted; UserInfo keeps the stored mobile
 * registration when the SIM changes to one of these.
 */
@Table("TrustDeviceInfo")
public class TrustDeviceInfo extends AbstractFinder {

    @Column("trustdevice_id")
    private String trustDeviceId;

    public TrustDeviceInfo() {
    }

    public TrustDeviceInfo(String trustDeviceId) {
        this.trustDeviceId = trustDeviceId;
    }

    public String getTrustDeviceId() {
        return trustDeviceId;
    }

    public void setTrustDeviceId(String trustDeviceId) {
        this.trustDeviceId = trustDeviceId;
    }
}
