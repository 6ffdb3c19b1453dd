/*
 * Lists four request kinds: get, download, post and multipart upload.
 */
package com.almefen.http;

public  enum  RequestMethod  
{
	RequestMethodTypeGet,  
	RequestMethodTypeDownload,
	RequestMethodTypePost,  
	RequestMethodTypeMultipart,  
}
