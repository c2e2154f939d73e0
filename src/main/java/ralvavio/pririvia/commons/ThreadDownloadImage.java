/*
 * Downloads an image over HTTP and hands it back as a texture through the overridable
 * F_DownloadFinish hook, which receives null on every failure path. run starts an asynchronous
 * libGDX GET. On status 200 the body is decoded into a Pixmap on the render thread, where GL
 * textures must be made, then uploaded and the Pixmap freed. Status 301 or 302 repeats the request
 * at the Location header, and every call to the hook passes oldurl, the address first asked for.
 * download is a separate blocking reader that fills a buffer the caller supplies.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThreadDownloadImage extends Thread{

	/**
	 * bytes carries the response body from the network callback to the render-thread decode and is
	 * cleared once an outcome is reported.
	 */
	int numBytes;
	byte[] bytes;
	public String url = "";
	public String oldurl = ""; 
	public ThreadDownloadImage(String url) {
		this.url = url;
		this.oldurl = url;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			f_download();
		} catch (Exception e) {
			e.printStackTrace();
			bytes = null;
			numBytes = 0;
			F_DownloadFinish(null, oldurl);
		}
	}
	
	public void F_DownloadFinish(Texture t_image, String link){
		
	}
	
	public int download(byte[] out) {
		int numBytes = 0;
		InputStream in = null;
		try {
			// This is a JVM-wide setting, not one for this connection alone.
			HttpURLConnection.setFollowRedirects(true);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setUseCaches(true);
			conn.connect();
			in = conn.getInputStream();
			while (true) {
				int read = in.read(out, numBytes, out.length - numBytes);
				// A full buffer reads 0 bytes, which ends the loop as the end of the stream does.
				if (read <= 0)
					break;
				numBytes += read;
			}
		} catch (Exception e) {
			// Any error returns 0, even if some bytes were already read into out.
			return 0;
		} finally {
			StreamUtils.closeQuietly(in);
		}
		return numBytes;
	}
	
	public void f_download(){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setContent(null);
		
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				try {
					if(httpResponse.getStatus().getStatusCode()==HttpStatus.SC_OK){
						bytes = httpResponse.getResult();
						if (bytes != null && bytes.length > 0) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									Pixmap pixmap;
									try {
										pixmap = new Pixmap(bytes, 0, bytes.length);
									} catch (Exception e) {
										// A body that is not an image reports a failed download.
										bytes = null;
										F_DownloadFinish(null, oldurl);
										return;
									}
									// The Pixmap is freed right after the upload, since the
									// Texture holds its own GPU copy.
									Texture t = new Texture(pixmap);
									pixmap.dispose();
									bytes = null;
									numBytes = 0;
									F_DownloadFinish(t, oldurl);
								}
							});
						} else {
							F_DownloadFinish(null, oldurl);
						}
					}else if(httpResponse.getStatus().getStatusCode()==HttpStatus.SC_MOVED_PERMANENTLY
							|| httpResponse.getStatus().getStatusCode()==HttpStatus.SC_MOVED_TEMPORARILY){
						// follow the redirect
						url = httpResponse.getHeader("Location");
						// Each redirect starts a fresh request with a new callback; nothing caps
						// how many are followed.
						f_download();
					}else{
						F_DownloadFinish(null, oldurl);
					}
				} catch (Exception e) {
					F_DownloadFinish(null, oldurl);
				}
			}

			@Override
			public void failed(Throwable t) {
				// Network failure and cancellation report the same null texture as a bad status.
				F_DownloadFinish(null, oldurl);
			}

			@Override
			public void cancelled() {
				F_DownloadFinish(null, oldurl);
			}
		});
	}

}
