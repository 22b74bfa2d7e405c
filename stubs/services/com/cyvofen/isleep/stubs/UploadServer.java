package com.cyvofen.isleep.stubs;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * STAND-IN for the iSleep upload server, which can't be had. SyncService sends each unsynced night
 * as {@code GET http://upload.example/isleep/servlet/IsleepUploadData?content=...&key=...}; with the
 * JVM's http.proxyHost and http.proxyPort pointed at the cloud stand-in, that request arrives here,
 * on the cloud stand-in's HTTP server. Each record is stored with its user on the cloud stand-in,
 * where the sleep-data service returns it later. The reply is {@code {rc, mg}}: rc 0 when stored.
 */
public class UploadServer {

	public static final String PATH = "/isleep/servlet/IsleepUploadData";

	private final CloudServer cloud;
	private int nextDataId = 1;

	public UploadServer(CloudServer cloud) {
		this.cloud = cloud;
		cloud.addContext(PATH, this::handle);
	}

	/** Points the JVM's plain HTTP at the stand-ins, so the app's fixed upload host reaches this machine. */
	public static void proxyTo(CloudServer cloud) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(cloud.port()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		int content = query == null ? -1 : query.indexOf("content=");
		int key = query == null ? -1 : query.lastIndexOf("&key=");
		String reply;
		if (content < 0 || key < content) {
			reply = "{\"rc\":1,\"mg\":\"缺少参数\"}";
		} else {
			JsonObject body = JsonParser.parseString(query.substring(content + "content=".length(), key).replace('\'', '"'))
					.getAsJsonObject();
			int stored = 0;
			int sent = 0;
			for (JsonElement element : body.getAsJsonArray("d")) {
				sent++;
				JsonObject record = element.getAsJsonObject();
				if (cloud.addRecord(text(record, "phr"), toSleepData(record))) {
					stored++;
				}
			}
			reply = stored == sent ? "{\"rc\":0,\"mg\":\"上传成功\"}" : "{\"rc\":1,\"mg\":\"用户不存在\"}";
		}
		CloudServer.send(exchange, 200, "application/json; charset=utf-8", reply.getBytes("UTF-8"));
	}

	/** The wire record as the sleep-data service holds it: times in epoch ms. */
	private synchronized SleepData toSleepData(JsonObject r) {
		SleepData data = new SleepData();
		data.setDataId(String.format("D%07d", nextDataId++));
		data.setUserId(text(r, "phr"));
		data.setDeviceId(text(r, "id"));
		data.setStartTime(String.valueOf(r.get("st").getAsLong() * 1000));
		data.setEndTime(String.valueOf(r.get("et").getAsLong() * 1000));
		data.setUpdateTime(String.valueOf(r.get("ut").getAsLong() * 1000));
		data.setWakeTime(text(r, "wt"));
		data.setLightTime(text(r, "lt"));
		data.setModerateTime(text(r, "ct"));
		data.setDeepTime(text(r, "dt"));
		data.setBodymovementTimes(number(r, "mt"));
		data.setEvaluateValue(number(r, "ev"));
		data.setCurve(text(r, "sc"));
		data.setBreathCurve(text(r, "bc"));
		data.setHeartCurve(text(r, "hc"));
		data.setSleepAverageBreath(number(r, "sah"));
		data.setSleepMaxBreath(number(r, "sxh"));
		data.setSleepMinBreath(number(r, "snh"));
		data.setSleepAverageHeart(number(r, "sar"));
		data.setSleepMaxHeart(number(r, "sxr"));
		data.setSleepMinHeart(number(r, "snr"));
		data.setTemperature(text(r, "tp"));
		data.setHumidity(text(r, "hd"));
		data.setDeviceVerson(text(r, "vs"));
		data.setBreathValidNum(text(r, "bv"));
		data.setHeartRateValidNum(text(r, "hv"));
		data.setBodyMovementMax(text(r, "mm"));
		data.setBodyMovementPrana(text(r, "mp"));
		data.setSleepDeviceType(text(r, "devicetype"));
		data.setSleepEfficiency(text(r, "se"));
		data.setFallSleepSpeed(text(r, "fss"));
		data.setSleepDegree(text(r, "sd"));
		data.setSleepDuration(text(r, "slt"));
		data.setLightSleepRatio(text(r, "lsr"));
		data.setAwakeSleepRatio(text(r, "asr"));
		data.setModerateSleepRatio(text(r, "msr"));
		data.setDeepSleepRatio(text(r, "dsr"));
		return data;
	}

	private static String text(JsonObject r, String name) {
		JsonElement value = r.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	/** A number the app sent as text; 0 when it is missing or not a number. */
	private static int number(JsonObject r, String name) {
		try {
			return Integer.parseInt(text(r, name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
