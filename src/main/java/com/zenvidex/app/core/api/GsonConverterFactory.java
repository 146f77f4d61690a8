/*
 * Retrofit converter factory that writes request bodies and parses response bodies with Gson.
 * createDefault builds a Gson with lenient adapters for Integer and Double: they read each value
 * as a string and turn unparsable text into a fallback number instead of failing. For each
 * Retrofit type, the factory looks up the matching adapter and wraps it in
 * GsonRequestBodyConverter or GsonResponseBodyConverter.
 */
package com.zenvidex.app.core.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory
{

    private final Gson gson;

    public GsonConverterFactory(Gson gson)
    {
        this.gson = gson;
    }

    public static GsonConverterFactory createDefault()
    {
        // These adapters are registered for the boxed types Integer and Double only; primitive int
        // and double fields keep Gson's built-in handling.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new TypeAdapter<Integer>()
                {
                    @Override
                    public Integer read(JsonReader jsonReader) throws IOException
                    {
                        // A JSON null becomes null, not 0.
                        if (jsonReader.peek() == JsonToken.NULL) {
                            jsonReader.nextNull();
                            return null;
                        }

                        try {
                            // nextString accepts both JSON strings and numbers. "12" or 12 gives
                            // 12; "", "abc" or "1.5" give 0, since parseInt rejects decimals.
                            return Integer.parseInt(jsonReader.nextString());
                        } catch (NumberFormatException e) {
                            return 0;
                        }
                    }

                    @Override
                    public void write(final JsonWriter jsonWriter,
                                      final Integer integer) throws IOException
                    {

                        // Written as a JSON string, so 5 becomes "5"; a null Integer is written as
                        // the text "null".
                        jsonWriter.value(String.valueOf(integer));
                    }
                }).registerTypeAdapter(Double.class, new TypeAdapter<Double>()
                {
                    @Override
                    public void write(final JsonWriter out, final Double value) throws IOException
                    {
                        out.value(String.valueOf(value));
                    }

                    @Override
                    public Double read(final JsonReader in) throws IOException
                    {
                        try {
                            // "3.5" and 3.5 both give 3.5.
                            return Double.parseDouble(in.nextString());
                        } catch (NumberFormatException e) {
                            // -0.0 equals 0.0 under ==, but Double.equals and toString ("-0.0")
                            // tell the two apart.
                            return -0D;
                        }
                    }
                }).create();
        return create(gson);
    }

    /**
     * Returns null when given a null Gson.
     */
    private static GsonConverterFactory create(Gson gson)
    {
        if (gson == null)
            return null;
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit)
    {
        TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, typeAdapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, typeAdapter);
    }
}
