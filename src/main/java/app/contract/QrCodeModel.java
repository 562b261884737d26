/*
 * Requests an updated QR code string for one dragonCode.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface QrCodeModel extends IModel {
    Observable<String> updateQRCode(String dragonCode);
}
