package com.TelleVan.TelleVanWithTroyBroussard.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful body to success, an unsuccessful response's error
 * text to failure, and a network failure or exception to onFailure.
 */
public abstract class APICallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            success(response.body());
        } else {
            failure(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t.getMessage());
    }

    protected abstract void success(T body);

    protected abstract void failure(String message);

    protected abstract void onFailure(String message);
}
