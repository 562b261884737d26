package app.contract;

import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * Asks for a new QR code string for a number.
 */
public interface QrCodeModel extends BaseModel {
    Observable<String> updateQRCode(String num);
}
