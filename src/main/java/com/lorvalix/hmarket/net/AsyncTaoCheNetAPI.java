/*
 * Runs each blocking request of the shared TaoCheNetAPI client on a one-shot Android AsyncTask and
 * hands the outcome back on the main thread through a TaocheNetApiCallBack. Every public method
 * follows the same path. doInBackground calls the client off the main thread and stores either its
 * return value or the thrown Exception in a fresh AsynModel. onPostExecute then runs on the main
 * thread and calls onSuccess when no exception was recorded, or onFail otherwise. One lazily
 * created instance holds the client reference that every task reads, and AsyncTask requires these
 * methods to be called from the main thread. The series-list request also merges a second client
 * response into the first before delivering it.
 */
package com.lorvalix.hmarket.net;

import android.os.AsyncTask;

import com.lorvalix.hmarket.chanagecar.model.ChangeCarManufacturerModel;
import com.lorvalix.hmarket.chanagecar.model.ChangeCarModel;
import com.lorvalix.hmarket.common.model.NewCarParamsInfo;
import com.lorvalix.hmarket.model.CarModel;
import com.lorvalix.hmarket.model.NewsModel;
import com.lorvalix.hmarket.model.SeriesModel;
import com.lorvalix.hmarket.net.model.GeHaveReplaceSerialModel;
import com.lorvalix.hmarket.net.model.GetAnswerListModel;
import com.lorvalix.hmarket.net.model.GetAppraisersModel;
import com.lorvalix.hmarket.net.model.GetCarDetailModel;
import com.lorvalix.hmarket.net.model.GetCarModel;
import com.lorvalix.hmarket.net.model.GetCarTypeModel;
import com.lorvalix.hmarket.net.model.GetChangeCarManufacturerInfoModel;
import com.lorvalix.hmarket.net.model.GetChangeCarResult;
import com.lorvalix.hmarket.net.model.GetChangeNewCarModel;
import com.lorvalix.hmarket.net.model.GetCommitChangeCarResult;
import com.lorvalix.hmarket.net.model.GetKouBei;
import com.lorvalix.hmarket.net.model.GetMainBrandModel;
import com.lorvalix.hmarket.net.model.GetManufacturerListModel;
import com.lorvalix.hmarket.net.model.GetMyAnswerListModel;
import com.lorvalix.hmarket.net.model.GetMyQuestListModel;
import com.lorvalix.hmarket.net.model.GetNewCarGroup;
import com.lorvalix.hmarket.net.model.GetNewCarVendorModel;
import com.lorvalix.hmarket.net.model.GetNewCarVerdorListModel;
import com.lorvalix.hmarket.net.model.GetNewsInfoModel;
import com.lorvalix.hmarket.net.model.GetNewsListModel;
import com.lorvalix.hmarket.net.model.GetOldCarVendorModel;
import com.lorvalix.hmarket.net.model.GetQuestionTypeListModel;
import com.lorvalix.hmarket.net.model.GetSearchResoutListModel;
import com.lorvalix.hmarket.net.model.GetSerialsModel;
import com.lorvalix.hmarket.net.model.ResultInfo;
import com.lorvalix.hmarket.net.model.SearchParametersModel;
import com.lorvalix.hmarket.net.model.ValuationObj;
import com.lorvalix.hmarket.util.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state in fields. Each call builds its own task and its own AsynModel, so
 * overlapping requests only share the client object. No task handle is returned, so callers cannot
 * cancel a started request through this class.
 */
public class AsyncTaoCheNetAPI {
    
    
    /**
     * Log tag used only by the two question methods that log the client result before returning
     * it.
     */
    private static final String TAG = "AsyncTaoCheNetAPI";

    /**
     * Carries a request outcome to both callbacks, and errorException alone decides which callback
     * runs. A null errorException means success even if result is null. result is normally null on
     * failure because the client threw before assigning it. The series-list method is the
     * exception: it can fail after result is set, so onFail may receive a filled result there.
     */
    public static class AsynModel<T>{
        /**
         * Stays null when the client call throws. It is also null on success if the client itself
         * returned null, so onSuccess handlers must not assume a value.
         */
        public T result = null;
        /**
         * Set only by the catch blocks. Only subclasses of Exception land here, and an Error
         * thrown on the worker thread is not caught by these tasks.
         */
        public Exception errorException = null;
    }
    
    /**
     * Assigned once in the constructor and never replaced, so every request from every caller goes
     * through the same TaoCheNetAPI singleton.
     */
    private TaoCheNetAPI taoCheNetAPI = null;
    
    /**
     * Created on first use by the synchronized getter below and kept for the life of the process.
     */
    private static AsyncTaoCheNetAPI instance = null;
   
    /**
     * Private, so the getter is the only way to obtain an instance. The client singleton is looked
     * up once here rather than on each request.
     */
    private AsyncTaoCheNetAPI(){
        taoCheNetAPI = TaoCheNetAPI.getInstance();
    }
    
    /**
     * Synchronized on the class, so two threads calling at the same moment cannot both see null
     * and build two objects. After the first call it returns the same instance, still taking the
     * lock each time.
     */
    public static synchronized AsyncTaoCheNetAPI getAsyncKuaipanApiInstance(){
        if (instance == null) {
            instance = new AsyncTaoCheNetAPI();
        }
        return instance;
    }  
    
    /**
     * Fetches the KouBei list for carid on a background thread. An empty or null list from the
     * client still counts as success, because only an exception leads to onFail.
     */
    public void asycGetKoubei(final TaocheNetApiCallBack<AsynModel<List<GetKouBei.KouBei>>> callBack,final int carid){
        // The three type arguments mean no execute() parameters, no progress updates, and an
        // AsynModel as the result. Inputs reach the task by capture of the final method parameters
        // instead of through execute().
        new AsyncTask<Void, Void, AsynModel<List<GetKouBei.KouBei>>>(){
            @Override
            protected AsynModel<List<GetKouBei.KouBei>> doInBackground(Void... arg0) {
                // A new holder per task keeps results of concurrent requests apart, since the
                // object is read later on the main thread.
                AsynModel<List<GetKouBei.KouBei>> asynModel = new AsynModel<List<GetKouBei.KouBei>>();
                // Any checked or runtime exception from the client is turned into a value here
                // instead of escaping doInBackground. An exception escaping doInBackground would
                // fail the task without ever reaching the callback.
                try {
                    asynModel.result = taoCheNetAPI.getKoubei(carid);

                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                // AsyncTask passes this return value to onPostExecute on the main thread, which is
                // where the callback must see it.
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<List<GetKouBei.KouBei>> result) {
                // Success is judged only by the missing exception, not by the content of result.
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                // Runs after the callback, so anything the callback throws skips it.
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     * send sms
     * @param callBack
     */
    public void asyncGetSMS(final TaocheNetApiCallBack<AsynModel<String>> callBack,
            final String mPhone){

        // Sends the phone number unchanged to sendSms. The String the client returns becomes
        // result, and this method does not interpret or validate it.
        new AsyncTask<Void, Void, AsynModel<String>>() {

            @Override
            protected AsynModel<String> doInBackground(Void... params) {
                AsynModel<String> asynModel = new AsynModel<String>();
                try {
                    // mPhone is not checked here, so a null or malformed number is passed straight
                    // to the client, and any exception it throws reaches onFail.
                    asynModel.result = taoCheNetAPI.sendSms(mPhone);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
        }

            @Override
            protected void onPostExecute(AsynModel<String> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    
    /**
     * auth submmit
     * @param callBack
     */
    public void asyncAuthSummit(
            final TaocheNetApiCallBack<AsynModel<String>> callBack,
            final String  mPhone,final String vcode){
        // Submits a verification code together with the phone number it was sent to.
        new AsyncTask<Void, Void, AsynModel<String>>() {

            @Override
            protected AsynModel<String> doInBackground(Void... params) {
                AsynModel<String> asynModel = new AsynModel<String>();
                try {
                    // The client takes the code first and the phone second, which is the reverse
                    // of this method's parameter order. Keep that order when editing either side.
                    asynModel.result = taoCheNetAPI.authSummit(vcode, mPhone);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<String> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * get Hot car list
     * @param callBack
     */
    public void asyncGetHotCarList(final TaocheNetApiCallBack<AsynModel<GetCarModel>> callBack){
        // Requests the hot car list. It takes no input, so repeated calls issue identical
        // requests, each on its own task.
        new AsyncTask<Void, Void, AsynModel<GetCarModel>>() {
         @Override
        protected AsynModel<GetCarModel> doInBackground(Void... params) {
                AsynModel<GetCarModel> asynModel = new AsynModel<GetCarModel>();
                try {
                    asynModel.result = taoCheNetAPI.getHotCarList();
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetCarModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    
    /**
     * Runs a filtered car search. searchParameters is captured by reference and not copied here,
     * so changes the caller makes before the background call reads it can alter the request sent.
     */
    public void asyncSearchCarList(final TaocheNetApiCallBack<AsynModel<GetCarModel>> callBack,final SearchParametersModel searchParameters){
        new AsyncTask<Void, Void, AsynModel<GetCarModel>>() {
         @Override
        protected AsynModel<GetCarModel> doInBackground(Void... params) {
                AsynModel<GetCarModel> asynModel = new AsynModel<GetCarModel>();
                try {
                    // Same GetCarModel result type as the hot list and keyword search, so one
                    // callback type can serve all three.
                    asynModel.result = taoCheNetAPI.search(searchParameters);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetCarModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    
    /**
     * get changecar news model list
     * @param callBack
     * @param carSerialsId
     */
    public void asyncGetChangeCarNewsList(final TaocheNetApiCallBack<AsynModel<GetNewsListModel>> callBack,final int carSerialsId){
        // Loads the news list for one car series, identified by carSerialsId, which is forwarded
        // as given.
        new AsyncTask<Void, Void, AsynModel<GetNewsListModel>>() {
            @Override
            protected AsynModel<GetNewsListModel> doInBackground(Void... params) {
                AsynModel<GetNewsListModel> asynModel = new AsynModel<GetNewsListModel>();
                try {
                    // Zero or negative ids are not filtered out here; how the client treats them
                    // decides the outcome.
                    asynModel.result = taoCheNetAPI.getChangeCarNewsList(carSerialsId);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetNewsListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get officer manufacturer car 
     * @param callBack
     * @param carSerialsId
     */
    public void asyncGetChangeCarManufacturerInfo(final TaocheNetApiCallBack<AsynModel<GetChangeCarManufacturerInfoModel>> callBack,final int carSerialsId){
        // Loads manufacturer information for the series id. The result is delivered as
        // GetChangeCarManufacturerInfoModel without any post-processing.
        new AsyncTask<Void, Void, AsynModel<GetChangeCarManufacturerInfoModel>>() {
            @Override
            protected AsynModel<GetChangeCarManufacturerInfoModel> doInBackground(Void... params) {
                AsynModel<GetChangeCarManufacturerInfoModel> asynModel = new AsynModel<GetChangeCarManufacturerInfoModel>();
                try {
                    asynModel.result = taoCheNetAPI.getChangeCarManufacturerInfo(carSerialsId);
                } catch (Exception e) {
                    asynModel.errorException = e;
                }
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetChangeCarManufacturerInfoModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get news Info
     * @param callBack
     * @param newsId
     */
    public void asyncNewsInfo(final TaocheNetApiCallBack<AsynModel<GetNewsInfoModel>> callBack,final int newsId){
        // Loads one news item by newsId. The returned model goes to onSuccess untouched.
        new AsyncTask<Void, Void, AsynModel<GetNewsInfoModel>>() {
            @Override
            protected AsynModel<GetNewsInfoModel> doInBackground(Void... params) {
                AsynModel<GetNewsInfoModel> asynModel = new AsynModel<GetNewsInfoModel>();
                try {
                    asynModel.result = taoCheNetAPI.getNewsInfo(newsId);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetNewsInfoModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get Main Brand List
     * @param callBack
     */
    public void asyncGetMainBrandList(final TaocheNetApiCallBack<AsynModel<GetMainBrandModel>> callBack){
        // Loads the main brand list with no parameters.
        new AsyncTask<Void, Void, AsynModel<GetMainBrandModel>>() {
            @Override
            protected AsynModel<GetMainBrandModel> doInBackground(Void... params) {
                AsynModel<GetMainBrandModel> asynModel = new AsynModel<GetMainBrandModel>();
                try {
                    asynModel.result = taoCheNetAPI.getMainBrandList();
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetMainBrandModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get serials list
     * @param callBack
     * @param mainBrandId
     */
    public void asyncGetSerialsList(final TaocheNetApiCallBack<AsynModel<GetSerialsModel>> callBack,final int mainBrandId){
        // Loads the series list for a main brand and flags each series that also appears in that
        // brand's replace list. Two client requests run one after another on the same background
        // thread, and the callback fires only after both.
        new AsyncTask<Void, Void, AsynModel<GetSerialsModel>>() {
            @Override
            protected AsynModel<GetSerialsModel> doInBackground(Void... params) {
                AsynModel<GetSerialsModel> asynModel = new AsynModel<GetSerialsModel>();
                try {
                    // The first request fills result before the second one starts. If anything
                    // below throws, onFail receives this filled result together with the
                    // exception.
                    asynModel.result = taoCheNetAPI.getSerialsList(mainBrandId);
                    // A second request with the same mainBrandId, returning the ids of series that
                    // have a replacement. A null return would make the next line throw, which the
                    // catch turns into onFail.
                    GeHaveReplaceSerialModel geHaveReplaceModel =  taoCheNetAPI.getHaveReplaceSerial(mainBrandId);
                    // mark every series that appears in the replace list
                    if(geHaveReplaceModel.getLists()!=null && geHaveReplaceModel.getLists().size()>0 && asynModel.result!=null && asynModel.result.getMap()!=null && asynModel.result.getMap().size()>0){
                        // Each replace id is matched against every series in every group. The work
                        // is ids × total series; for example, 3 ids and 40 series make 120
                        // comparisons.
                        for (String csid : geHaveReplaceModel.getLists()) {
                            // The map's keys group the series lists. The keys are not inspected,
                            // and only the values are searched.
                            Iterator<Map.Entry<String ,List<SeriesModel>>> iter = asynModel.result.getMap().entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry<String ,List<SeriesModel>> entry = iter.next();
                                List<SeriesModel> brandList = entry.getValue();
                                // Null or empty groups are skipped instead of failing the whole
                                // request.
                                if(brandList!=null&&brandList.size()!=0){
                                    for(int i=0;i<brandList.size();i++){
                                        SeriesModel serialsModel = brandList.get(i);
                                        // Ids are compared as strings: the series id is converted
                                        // with String.valueOf and matched against the text id. For
                                        // example, replace ids ["12","34"] against a group holding
                                        // series 12 and 56 flag only series 12. A null entry in
                                        // the replace list throws here and the request ends in
                                        // onFail.
                                        if (csid.equals(String.valueOf(serialsModel.getCarSerialsId()))) {
                                            // Only sets the flag to true. Series that do not match
                                            // keep whatever value the model already had, and a
                                            // series matched by several ids is simply set again.
                                            serialsModel.setHaveReplace(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Covers exceptions from both requests and from the merge loop alike. The
                    // callback cannot tell which step failed except from the exception itself.
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetSerialsModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * get car type list
     * @param callBack
     * @param mSerialsId
     */
    public void asyncGetCarTypeList(final TaocheNetApiCallBack<AsynModel<GetCarTypeModel>> callBack,final int mSerialsId){
        // Loads the car types of one series by mSerialsId. The model goes unchanged to onSuccess.
        new AsyncTask<Void, Void, AsynModel<GetCarTypeModel>>() {
            @Override
            protected AsynModel<GetCarTypeModel> doInBackground(Void... params) {
                AsynModel<GetCarTypeModel> asynModel = new AsynModel<GetCarTypeModel>();
                try {
                    asynModel.result = taoCheNetAPI.getCarTypeList(mSerialsId);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetCarTypeModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get car detail
     * @param callBack
     * @param carId
     */
    public void asyncGetCarDetail(final TaocheNetApiCallBack<AsynModel<GetCarDetailModel>> callBack,final int carId){
        // Loads details for one car by carId.
        new AsyncTask<Void, Void, AsynModel<GetCarDetailModel>>() {
            @Override
            protected AsynModel<GetCarDetailModel> doInBackground(Void... params) {
                AsynModel<GetCarDetailModel> asynModel = new AsynModel<GetCarDetailModel>();
                try {
                    asynModel.result = taoCheNetAPI.getCarDetail(carId);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetCarDetailModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    
    /**
     * Sends an update for one listed car: ucarid identifies the car and actionid is forwarded
     * unchanged. The ResultInfo returned by the client is passed on as is, and this method does
     * not inspect it for a success code.
     */
    public void asyncUpdateSellCar(final TaocheNetApiCallBack<AsynModel<ResultInfo>> callBack,
            final int ucarid,final int actionid){
        new AsyncTask<Void, Void, AsynModel<ResultInfo>>() {
            @Override
            protected AsynModel<ResultInfo> doInBackground(Void... params) {
                AsynModel<ResultInfo> asynModel = new AsynModel<ResultInfo>();
                try {
                    // onSuccess here only means the client call returned without throwing. Any
                    // server-side result must be read from ResultInfo by the caller.
                    asynModel.result = taoCheNetAPI.updateSellCar(ucarid,actionid);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<ResultInfo> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    
    /**
     * post Change car Commit Data
     * @param callBack
     * @param changeCarModel
     * @param newsModel
     * @param changeCarManufacturerModel
     * @param isDealerCommit
     */
    public void asyncChangeCarCommitData(final TaocheNetApiCallBack<AsynModel<GetChangeCarResult>> callBack,
            final ChangeCarModel changeCarModel ,final NewsModel newsModel ,final ChangeCarManufacturerModel changeCarManufacturerModel , final boolean isDealerCommit){
        // Submits the change-car form built from three models plus the dealer flag. All four are
        // forwarded in the same order they arrive, by reference and without copying.
        new AsyncTask<Void, Void, AsynModel<GetChangeCarResult>>() {
            @Override
            protected AsynModel<GetChangeCarResult> doInBackground(Void... params) {
                AsynModel<GetChangeCarResult> asynModel = new AsynModel<GetChangeCarResult>();
                try {
                    // The models are read on the background thread, so callers should not modify
                    // them until a callback fires.
                    asynModel.result = taoCheNetAPI.changeCarCommitData(changeCarModel, newsModel, changeCarManufacturerModel, isDealerCommit);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetChangeCarResult> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get newcarParams
     * @param callBack
     */
    public void asyncNewCarParams(final TaocheNetApiCallBack<AsynModel<GetNewCarGroup>> callBack) {
        // Requests the grouped new-car parameter definitions with no input.
        new AsyncTask<Void, Void, AsynModel<GetNewCarGroup>>() {
            @Override
            protected AsynModel<GetNewCarGroup> doInBackground(Void... params) {
                AsynModel<GetNewCarGroup> asynModel = new AsynModel<GetNewCarGroup>();
                try {
                    asynModel.result = taoCheNetAPI.getNewCarParamsGroup();
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetNewCarGroup> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get newCarParamsOver
     * @param callBack
     * @param ucarid
     * @param list
     */
    public void asyncNewCarParamsOver(final TaocheNetApiCallBack<AsynModel<GetNewCarGroup>> callBack ,final int ucarid ,final  List<NewCarParamsInfo> list) {
        // Requests parameter values for car ucarid using the given list of parameter entries. The
        // list is shared with the caller, not copied here.
        new AsyncTask<Void, Void, AsynModel<GetNewCarGroup>>() {
            @Override
            protected AsynModel<GetNewCarGroup> doInBackground(Void... params) {
                AsynModel<GetNewCarGroup> asynModel = new AsynModel<GetNewCarGroup>();
                try {
                    // Returns the same GetNewCarGroup type as the no-argument request above, so
                    // one callback type can handle both.
                    asynModel.result = taoCheNetAPI.getNewCarParamsValues(ucarid,list);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetNewCarGroup> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * Valuation car
     * @param callBack
     * @param carTypeId
     * @param year
     * @param kilometer
     */
    public void asyncValuationCar(final TaocheNetApiCallBack<AsynModel<String>> callBack,
            final String carTypeId ,final String year,final String kilometer){
        // Asks for a valuation from a car type, a year and a mileage, all passed as strings.
        // Nothing is parsed or range-checked here, so malformed text reaches the client as is.
        new AsyncTask<Void, Void, AsynModel<String>>() {
            @Override
            protected AsynModel<String> doInBackground(Void... params) {
                AsynModel<String> asynModel = new AsynModel<String>();
                try {
                    // The valuation comes back as a raw String, and this method does not parse it.
                    asynModel.result = taoCheNetAPI.valuationCar(carTypeId, year, kilometer);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<String> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get dealer list
     * @param callBack
     * @param carTypeId
     */
    public void asyncGetDealerList(final TaocheNetApiCallBack<AsynModel<GetNewCarVerdorListModel>> callBack, final int carTypeId ) {
        // Loads the dealers for one car type id.
        new AsyncTask<Void, Void, AsynModel<GetNewCarVerdorListModel>>() {
            @Override
            protected AsynModel<GetNewCarVerdorListModel> doInBackground(Void... params) {
                AsynModel<GetNewCarVerdorListModel> asynModel = new AsynModel<GetNewCarVerdorListModel>();
                try {
                    asynModel.result = taoCheNetAPI.getVerdorList(carTypeId);
                } catch (Exception e) {
                    // Unlike the other tasks, this one also prints the stack trace before storing
                    // the exception, so failures show in the log as well as reaching onFail.
                    e.printStackTrace();
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetNewCarVerdorListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * Loads one dealer by vendorId. The model goes to onSuccess without changes.
     */
    public void asyncGetDealer(final TaocheNetApiCallBack<AsynModel<GetNewCarVendorModel>> callBack,
            final int vendorId) {
        new AsyncTask<Void, Void, AsynModel<GetNewCarVendorModel>>() {
            @Override
            protected AsynModel<GetNewCarVendorModel> doInBackground(Void... params) {
                AsynModel<GetNewCarVendorModel> asynModel = new AsynModel<GetNewCarVendorModel>();
                try {
                    // The id is passed as given; lookup of an unknown id is left entirely to the
                    // client.
                    asynModel.result = taoCheNetAPI.getVendor(vendorId);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetNewCarVendorModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    
    /**
     * get manufacturer
     * @param callBack
     */
    public void asyncGetManufacturer(final TaocheNetApiCallBack<AsynModel<GetManufacturerListModel>> callBack) {
        // Loads the manufacturer list with no parameters.
        new AsyncTask<Void, Void, AsynModel<GetManufacturerListModel>>() {
            @Override
            protected AsynModel<GetManufacturerListModel> doInBackground(Void... params) {
                AsynModel<GetManufacturerListModel> asynModel = new AsynModel<GetManufacturerListModel>();
                try {
                    asynModel.result = taoCheNetAPI.getManufacturer();
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetManufacturerListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * search car by keywords
     * @param callBack
     * @param pindex
     * @param keyword
     */
    public void asyncSearchByKeyword(final TaocheNetApiCallBack<AsynModel<GetCarModel>> callBack ,final int pindex ,final String keyword) {
        // Searches cars by free text. pindex selects the result page and is forwarded without
        // bounds checks, along with keyword.
        new AsyncTask<Void, Void, AsynModel<GetCarModel>>() {
            @Override
            protected AsynModel<GetCarModel> doInBackground(Void... params) {
                AsynModel<GetCarModel> asynModel = new AsynModel<GetCarModel>();
                try {
                    // A null or empty keyword is not rejected here.
                    asynModel.result = taoCheNetAPI.searchByKeyWord(pindex,keyword);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetCarModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * get old car dealer detail
     * @param callBack
     * @param tvaid
     */
    public void asyncGetOldCarDealerDetail(final TaocheNetApiCallBack<AsynModel<GetOldCarVendorModel>> callBack ,final int tvaid){
        // Loads detail for one used-car dealer by tvaid.
        new AsyncTask<Void, Void, AsynModel<GetOldCarVendorModel>>() {
            @Override
            protected AsynModel<GetOldCarVendorModel> doInBackground(Void... params) {
                AsynModel<GetOldCarVendorModel> asynModel = new AsynModel<GetOldCarVendorModel>();
                try {
                    asynModel.result = taoCheNetAPI.getOldCarDealerDetail(tvaid);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetOldCarVendorModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    
    /**
     * Submits the HuanGou request built from a CarModel and a ChangeCarModel, which are passed by
     * reference in the same order.
     */
    public void asyncCommitHuanGou(final TaocheNetApiCallBack<AsynModel<GetCommitChangeCarResult>> callBack ,
            final CarModel carModel,final ChangeCarModel changeCarModel){
        new AsyncTask<Void, Void, AsynModel<GetCommitChangeCarResult>>() {

            @Override
            protected AsynModel<GetCommitChangeCarResult> doInBackground(Void... params) {
                AsynModel<GetCommitChangeCarResult> asynModel = new AsynModel<GetCommitChangeCarResult>();
                try {
                    // The returned GetCommitChangeCarResult is the only success signal the
                    // callback gets beyond the absence of an exception.
                    asynModel.result = taoCheNetAPI.commitHuanGou(carModel,changeCarModel);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetCommitChangeCarResult> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     * get change new car
     * @param callBack
     * @param csid
     * @param ishot
     */
    public void asyncGetChangeNewCar(final TaocheNetApiCallBack<AsynModel<GetChangeNewCarModel>> callBack ,
            final int csid ,final int ishot){
        // Loads new cars for series csid, filtered by the ishot value, with both ints forwarded
        // unchanged.
        new AsyncTask<Void, Void, AsynModel<GetChangeNewCarModel>>() {

            @Override
            protected AsynModel<GetChangeNewCarModel> doInBackground(Void... params) {
                AsynModel<GetChangeNewCarModel> asynModel = new AsynModel<GetChangeNewCarModel>();
                try {
                    asynModel.result = taoCheNetAPI.getChangeNewCar(csid,ishot);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetChangeNewCarModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    
    }
    
    /**
     * get appraiser list
     * @param callBack
     */
    public void asyncGetAppraiserList(final TaocheNetApiCallBack<AsynModel<GetAppraisersModel>> callBack) {
        // Loads the appraiser list; no input is needed.
        new AsyncTask<Void, Void, AsynModel<GetAppraisersModel>>() {

            @Override
            protected AsynModel<GetAppraisersModel> doInBackground(Void... params) {
                AsynModel<GetAppraisersModel> asynModel = new AsynModel<GetAppraisersModel>();
                try {
                    asynModel.result = taoCheNetAPI.getAppraisers();
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetAppraisersModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     * get question list
     * @param callBack
     * @param pindex
     * @param issolve
     * @param keyword
     * @param qocategories
     */
    public void asyncGetQuestionList(final TaocheNetApiCallBack<AsynModel<GetAnswerListModel>> callBack,
            final int pindex,final int issolve,final String keyword,final String qocategories){
        // Loads a page of questions. pindex, issolve, keyword and qocategories are passed in this
        // order without checks.
        new AsyncTask<Void, Void, AsynModel<GetAnswerListModel>>() {

            @Override
            protected AsynModel<GetAnswerListModel> doInBackground(Void... params) {
                AsynModel<GetAnswerListModel> asynModel = new AsynModel<GetAnswerListModel>();
                try {
                    // Keep this argument order in step with the client's parameter list; a swap of
                    // the two Strings or the two ints would still compile.
                    asynModel.result = taoCheNetAPI.getQuestionList(pindex, issolve, keyword, qocategories);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetAnswerListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     * get yi che main brand List
     * @param callBack
     */
    public void asyncGetYiCheMainBrandList(final TaocheNetApiCallBack<AsynModel<GetMainBrandModel>> callBack){
        // Loads a brand list from a separate client method but delivers the same GetMainBrandModel
        // type as asyncGetMainBrandList, so one callback type can handle either source.
        new AsyncTask<Void, Void, AsynModel<GetMainBrandModel>>() {

            @Override
            protected AsynModel<GetMainBrandModel> doInBackground(Void... params) {
                AsynModel<GetMainBrandModel> asynModel = new AsynModel<GetMainBrandModel>();
                try {
                    asynModel.result = taoCheNetAPI.getYicheBrandList();
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetMainBrandModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     * 我的提问列表
     * @param callBack
     * @param pindex
     */
    public void asyncGetMyAnswerList(final TaocheNetApiCallBack<AsynModel<GetMyAnswerListModel>> callBack,final int pindex){
        // Takes only the page index; the page is passed straight to getMyAnswerList.
        new AsyncTask<Void, Void, AsynModel<GetMyAnswerListModel>>() {

            @Override
            protected AsynModel<GetMyAnswerListModel> doInBackground(Void... params) {
                AsynModel<GetMyAnswerListModel> asynModel = new AsynModel<GetMyAnswerListModel>();
                try {
                    asynModel.result = taoCheNetAPI.getMyAnswerList(pindex);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetMyAnswerListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     * 我的回答列表
     * @param callBack
     * @param pindex
     */
    public void asyncGetMyQuestList(final TaocheNetApiCallBack<AsynModel<GetMyQuestListModel>> callBack,final int pindex ,final int type){
        // Adds a type value beside the page index, and both are forwarded to getMyQuestList in the
        // same order.
        new AsyncTask<Void, Void, AsynModel<GetMyQuestListModel>>() {

            @Override
            protected AsynModel<GetMyQuestListModel> doInBackground(Void... params) {
                AsynModel<GetMyQuestListModel> asynModel = new AsynModel<GetMyQuestListModel>();
                try {
                    asynModel.result = taoCheNetAPI.getMyQuestList(pindex,type);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetMyQuestListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     *得到问题类型分类
     * @param callBack
     */
    public void asyncGetQuestionTypeList(final TaocheNetApiCallBack<AsynModel<GetQuestionTypeListModel>> callBack){
        // Loads the question category list with no parameters.
        new AsyncTask<Void, Void, AsynModel<GetQuestionTypeListModel>>() {

            @Override
            protected AsynModel<GetQuestionTypeListModel> doInBackground(Void... params) {
                AsynModel<GetQuestionTypeListModel> asynModel = new AsynModel<GetQuestionTypeListModel>();
                try {
                    asynModel.result = taoCheNetAPI.getQuestionTypeList();
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetQuestionTypeListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     *发布问题
     * @param callBack
     */
    public void asyncSendQuestion(final TaocheNetApiCallBack<AsynModel<Map<String,Object>>> callBack,
            final String cateid,final String asktype,final String catename,final String certifieduserId,
            final String title,final String cityid,final ValuationObj valuation){
        // Seven inputs go to sendQuestion in the same order they arrive, with valuation passed as
        // an object reference. The response comes back as an untyped map, so callers must know its
        // keys.
        new AsyncTask<Void, Void, AsynModel<Map<String,Object>>>() {

            @Override
            protected AsynModel<Map<String,Object>> doInBackground(Void... params) {
                AsynModel<Map<String,Object>> asynModel = new AsynModel<Map<String,Object>>();
                try {
                    // None of the String arguments is checked for null or empty here.
                    asynModel.result = taoCheNetAPI.sendQuestion(cateid, asktype, catename, certifieduserId, title, cityid, valuation);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<Map<String,Object>> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     *获取回答列表
     * @param callBack
     */
    public void asyncGetAnswerList(final TaocheNetApiCallBack<AsynModel<Collection<Map<String,Object>>>> callBack ,
            final String qoid,final int pindex,final Boolean isBest){
        // isBest is a boxed Boolean, so null can be passed and reaches the client as null; what
        // that means is up to getAnswerList.
        new AsyncTask<Void, Void, AsynModel<Collection<Map<String,Object>>>>() {

            @Override
            protected AsynModel<Collection<Map<String,Object>>> doInBackground(Void... params) {
                AsynModel<Collection<Map<String,Object>>> asynModel = new AsynModel<Collection<Map<String,Object>>>();
                try {
                    // The client returns a collection of maps, one per answer, and it is delivered
                    // as is.
                    asynModel.result = taoCheNetAPI.getAnswerList(qoid,pindex,isBest);
                    // Logs the question id and the result text under TAG. Calling toString on a
                    // null result throws here; the catch then records the exception, and the
                    // caller receives onFail even though the client returned normally.
                    Logger.d(TAG, "qoid = " + qoid +" obj = " + asynModel.result.toString());
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<Collection<Map<String,Object>>> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     * 根据问题ID返回与问题相关的其他问题
     * @param callBack
     */
    public void asyncGetAboutQuestionList(final TaocheNetApiCallBack<AsynModel<Map<String,Object>>> callBack,
            final String qoid){
        // Loads questions related to qoid and returns the client's map unchanged.
        new AsyncTask<Void, Void, AsynModel<Map<String,Object>>>() {

            @Override
            protected AsynModel<Map<String,Object>> doInBackground(Void... params) {
                AsynModel<Map<String,Object>> asynModel = new AsynModel<Map<String,Object>>();
                try {
                    asynModel.result = taoCheNetAPI.getAboutQuestionList(qoid);
                    // As in the answer list, a null result makes this log line throw, so the
                    // request is reported through onFail.
                    Logger.d(TAG, "qoid = " + qoid +" obj = " + asynModel.result.toString());
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<Map<String,Object>> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     *对问题发表追问
     * @param callBack
     */
    public void asyncSendReplyQuest(final TaocheNetApiCallBack<AsynModel<Map<String,Object>>> callBack ,
            final String qoid,final String text,final String userid){
        // Posts a follow-up on question qoid with the given text and user id, forwarded in that
        // order.
        new AsyncTask<Void, Void, AsynModel<Map<String,Object>>>() {

            @Override
            protected AsynModel<Map<String,Object>> doInBackground(Void... params) {
                AsynModel<Map<String,Object>> asynModel = new AsynModel<Map<String,Object>>();
                try {
                    // The response map is passed on without checking any status field, so success
                    // here only means no exception was thrown.
                    asynModel.result = taoCheNetAPI.sendReplyQuest(qoid,text,userid);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<Map<String,Object>> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    }
    
    /**
     *根据搜索关键字搜索结果
     * @param callBack
     */
    public void asyncGetSearchResout(final TaocheNetApiCallBack<AsynModel<GetSearchResoutListModel>> callBack 
            ,final String key ,final int issolve ,final int pindex){
        // Searches questions by keyword, solved state and page. The order here is key, issolve,
        // pindex, which differs from asyncGetQuestionList where pindex comes first, so match each
        // call against its own signature.
        new AsyncTask<Void, Void, AsynModel<GetSearchResoutListModel>>() {

            @Override
            protected AsynModel<GetSearchResoutListModel> doInBackground(
                    Void... params) {
                AsynModel<GetSearchResoutListModel> asynModel = new AsynModel<GetSearchResoutListModel>();
                try {
                    // The result model is delivered without post-processing; an empty result list
                    // still goes to onSuccess.
                    asynModel.result = taoCheNetAPI.getSearchResout(key ,issolve ,pindex);
                } catch (Exception e) {
                    asynModel.errorException = e;
                } 
                return asynModel;
            }

            @Override
            protected void onPostExecute(AsynModel<GetSearchResoutListModel> result) {
                if(result.errorException == null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFail(result);
                }
                super.onPostExecute(result);
            }
            
        }.execute();
    } 
}
