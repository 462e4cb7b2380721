/*
 * Search request for action "301". The two setters only store values, so the caller must set them
 * and then call execute, which just delegates to the base. buildParams always sends the page, adds
 * the encoded query word when one is present, and the String result is read under "recommend".
 */
package jallerex.app.fox008.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RecommendSearchRequest extends LotteryRequest<String> {
    Integer pageNo;
    String queryWord;
    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setQueryWord(String queryWord) {
        this.queryWord = queryWord;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        return "301";
    }

    @Override
    public String getDataKey() {
        return "recommend";
    }

    @Override
    public String buildParams() {
        // A null pageNo is sent as "&pageNo=null".
        String result="&pageNo="+pageNo;
        if(queryWord!=null){
            try {
                // URLEncoder uses form encoding, so "a b" becomes "a+b".
                result+="&queryWord="+ URLEncoder.encode(queryWord,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
