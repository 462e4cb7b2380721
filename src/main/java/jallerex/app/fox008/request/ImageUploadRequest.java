/*
 * Uploads one image as a POST. The constructor puts the base64 data into a single "imgFile"
 * name-value pair on the base request, and the String result is read under the "url" key for
 * action "804".
 */
package jallerex.app.fox008.request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImageUploadRequest extends LotteryRequest<String> {

    public ImageUploadRequest(String imageBase64Data){
        List<NameValuePair> list=new ArrayList<>();
        list.add(new BasicNameValuePair("imgFile",imageBase64Data));
        // The pair is set in the constructor, so it is already in place when execute runs.
        super.setNameValuePairs(list);

    }
    @Override
    public boolean isPostMethod() {
        return true;
    }

    @Override
    public String getAction() {
        return "804";
    }

    @Override
    public String getDataKey() {
        return "url";
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
