// Stands in for Glide's RequestOptions: options built on their own and given to a load with apply().
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
