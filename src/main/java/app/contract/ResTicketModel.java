package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface ResTicketModel extends IModel {
    Observable<Object> getResticket(String code,String type);

    /**
     * Takes only the ticket id, not the restaurant code and type that getResticket takes.
     */
    Observable<Object> useResTicket(String id);
}
