package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface ResTicketModel extends IModel {
    Observable<Object> getResticket(String orderId,String code);

    /**
     * Takes only the ticket code, not the order id that getResticket takes.
     */
    Observable<Object> useResTicket(String ticketCode);
}
