/*
 * Activity that shows the activity_json_parse layout and fetches JSON over HTTP with Volley.
 * onCreate creates the request queue in mQueue and enqueues a JsonObjectRequest whose callbacks
 * only log, either the title field of the response or a fixed error line. onDestroy stops that
 * same queue, so requests are handled only while the activity is alive.
 */
package com.zalritro.games2020;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseClass extends AppCompatActivity {
    private TextView mTextViewResult;
    /**
     * Created in onCreate and stopped in onDestroy, so its lifetime follows the activity.
     */
    private RequestQueue mQueue;


    private void jsonParse() {
        Log.i("Tag",  "Inside JsonParse OnCreate");
        mQueue = Volley.newRequestQueue(this);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.myjson.com/bins/kp9wz",
                new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {

            Log.e("TAG", "Successfully signed in : " + response.toString());
        }
    }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", "Error at sign in : " + error.getMessage());
                    }
                });


        mQueue.add(stringRequest);


        Log.i("Tag",  "mQueue " + mQueue);
        mQueue.start();



}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_parse);


        // Instantiate the RequestQueue.
        mQueue = Volley.newRequestQueue(this);

// Request a JSON response from the provided URL.

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "", null,                     new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // getString throws JSONException when the response has no title key; the exception
                // is only printed, so the request then ends with nothing logged under myApp.
                try {
                    Log.d("myApp", "The response is "+ response.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is dropped here, so the log shows only that a failure happened,
                // not its cause.
                Log.d("myApp", "JSON ERROR");
            }
        });


        // Adding the request is enough to send it, because Volley.newRequestQueue returns a queue
        // that has already been started.
        mQueue.add(jsonObjectRequest);




    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so queued requests are no longer sent
        // once the activity is destroyed.
        mQueue.stop();
        super.onDestroy();
    }

    private void HttpResponse() {
    }


}
