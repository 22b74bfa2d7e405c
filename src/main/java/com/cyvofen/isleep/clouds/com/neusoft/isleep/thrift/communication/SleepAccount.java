/*
 * Wraps the account, auth and user Thrift services for the app's login session, and each method
 * reports failure through a returned message, or null for getUserInfo. accountLogin builds
 * authenticated CommArgs and stores them in UserManager. getUserInfo, editPassword and
 * accountLogout read those args back, and they clear them on logout or when the server's message
 * contains "鉴权不通过". Most methods open their own THttpClient to the configured base URL plus a
 * service name, use the compact protocol, and close the transport in finally. Login instead
 * borrows a client from RpcClientHelper and releases it before the follow-up user lookup.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.AccountInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.AuthService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.AuthUserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LoginResult;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LogoutExtInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.UserType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AppInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthMode;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DeviceType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DigestAuthenticationReq;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DigestAuthorizationRes;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.I18nInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.Language;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.Region;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.TerminalInfo;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.LoginAllRet;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcAuthHelper;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcClientHelper;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcConfig;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.UserManager;

import org.apache.commons.lang.StringUtils;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Has no fields, so any instance behaves the same and all shared session state lives in
 * UserManager.
 */
public class SleepAccount {
	
	
	/**
	 * 注册方法
	 * @return 错误信息，成功时为空字符串
	 */
	public String registerAccount(String userAccount,String password,String userName,Gender gender){
		
		// Starts empty and is overwritten only by a catch branch, so an empty return means the
		// register call finished without an exception.
		String err_msg="";
		String appid=RpcConfig.getAppid();
		String urlBase = RpcConfig.getUrlBase();
		AccountInfo account_result = null;
		// The service path is appended directly, so the base URL is expected to end with its own
		// separator.
		String url = urlBase + "account-service.copa";
		TTransport tt=null;
		try {
			tt=new THttpClient(url);
			// The transport is assigned before open, so finally can close it even when open or the
			// call fails; it stays null only if the constructor threw.
			tt.open();
			TProtocol tp=new TCompactProtocol(tt);
			AccountService.Client client=new AccountService.Client(tp);
			AppInfo appInfo = new AppInfo();
			appInfo.setAppId(appid);
			appInfo.setAppVersion("2.0");
			TerminalInfo terminalInfo = new TerminalInfo();
			terminalInfo.setDeviceType(DeviceType.ANDROID);

		CommArgs commArgs=new CommArgs();
			commArgs.setAppInfo(appInfo);
			commArgs.setTerminalInfo(terminalInfo);
			// No session exists yet, so the request is sent without authentication.
			commArgs.setAuthMode(AuthMode.NONE);
			// 邮箱和手机号为空，只用帐号注册
			account_result=client.registerAccount(commArgs, "",
					"", password, userName, userAccount, gender);
			System.out.println("register success");
			System.out.println(account_result);
		} catch (TTransportException e) {
			err_msg="网络连接失败";
			e.printStackTrace();

		}catch (AuthException ae) {
			err_msg=ae.getMessage();
			ae.printStackTrace();
		} catch (BizException bizException) {
			err_msg=bizException.getMessage();
			bizException.printStackTrace();
		} catch (TException ex) {
			err_msg=ex.getMessage();
			ex.printStackTrace();
		} finally {
			if (tt != null) {
				tt.close();
			}
		}
		return err_msg;
	}
	/**
	 * 登陆方法
	 * @param context
	 * @param userAccount
	 * @param password
	 * @return 错误信息，成功时为空字符串
	 */
	public String accountLogin(Context context, String userAccount, String password) {
		String err_msg = "";

		LoginResult result = null;

		// This pooled client must be handed back on both paths: before the follow-up calls on
		// success, or in the final else on failure.
		AuthService.Client client = RpcClientHelper.createClient(AuthService.Client.class);

		TerminalInfo terminalInfo = new TerminalInfo(DeviceType.ANDROID, "dummy_iphone_device_id","4.0", Build.MODEL);
		AppInfo appInfo = new AppInfo(RpcConfig.getAppid(), "1.1.18");
		I18nInfo i18nInfo = new I18nInfo(Region.CN, Language.ZH_CN);
		// The first request carries no user id or digest data and uses AuthMode.NONE; both are
		// filled in from the login response below.
		CommArgs commArgs = new CommArgs(terminalInfo, appInfo,
				null, i18nInfo, AuthMode.NONE, null ,false);
		try {
			result = client.login(commArgs, userAccount, password, null, UserType.MEMBER);
		} catch (TTransportException te) {
			err_msg = "网络连接失败";
			te.printStackTrace();
		} catch (AuthException ae) {
			// Falls back to toString so an exception without a message still yields a non-empty
			// error, which the success test below depends on.
			err_msg = ae.getMessage() != null ? ae.getMessage() : ae.toString();
			ae.printStackTrace();
		} catch (BizException bizException) {
			err_msg = bizException.getMessage() != null ? bizException.getMessage() : bizException.toString();
			bizException.printStackTrace();
		} catch (TException ex) {
			err_msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
			ex.printStackTrace();
		}

		// 判断用户登录成功，获取用户信息
		if (StringUtils.isEmpty(err_msg)) {

			AuthUserInfo au = result.getAuthUserInfo();
			DigestAuthorizationRes dar = result.getDigestAuthorizationRes();

			// 将用户ID和认证信息存入commargs中
			commArgs.setUserId(au.getUserId());
			
			
			Logger.e("Login in SleepAccount",au.getUserId());
			
			// 设置验证信息
			DigestAuthenticationReq dar_login = new DigestAuthenticationReq(dar.clientId,
					dar.initialCount, null, null);
			commArgs.setDigestAuthenticationReq(dar_login);
			// From now on these args request digest authentication instead of NONE.
			commArgs.setAuthMode(AuthMode.DIGEST);
			String initialtoken = dar.getInitialToken();
			RpcClientHelper.releaseClient(client);
			LoginAllRet loginAllRet = new LoginAllRet(commArgs, initialtoken, result);
			// Replaces the local args with the authenticated ones built from the combined login
			// data and initial token.
			commArgs = RpcAuthHelper.createAuthCommArgs(loginAllRet);
			
			// Must happen before getUserInfo, because that method reads its CommArgs back from
			// UserManager and would return null otherwise.
			UserManager.getInstance().setCommargs(commArgs);

			// If this lookup fails, the session args stay stored but the login still reports an
			// error message.
			UserInfo serverUser = this.getUserInfo(context);

			if (serverUser != null) {
				UserManager.getInstance().setUserInfo(serverUser);

				result.getLoginResultExtInfo().getCasTgt();
				// Mode 0 opens the "user_info" preferences privately; commit writes the account
				// and password synchronously before the method returns.
				SharedPreferences settings = context.getSharedPreferences("user_info", 0);
				SharedPreferences.Editor userInfo_edit = settings.edit();
				userInfo_edit.putString("userAccount", userAccount);
				userInfo_edit.putString("password", password);
				userInfo_edit.commit();
				System.out.println("login success");
				System.out.println("commArgs = " + commArgs);
				System.out.println("serverUserInfo = " + serverUser);
			} else {
				// The error text comes from a string resource, so it depends on the app's locale.
				err_msg = context.getResources().getString(R.string.userinfo_get_failed);
			}

		} else {
			RpcClientHelper.releaseClient(client);
		}
		return err_msg;
	}


	/**
	 * 获取当前登录用户的信息
	 * @return 用户信息，失败时为null
	 */
	public UserInfo getUserInfo(Context context)
	{
		UserInfo userInfo=null;
		String err_msg="";
		TTransport tt= null;
		userInfo=new UserInfo();
		// Without stored session args, no request is made and the method returns null.
		CommArgs commArgs = UserManager.getInstance().getCommargs(context);
		if (commArgs != null ) {
		try {
			String urlBase = RpcConfig.getUrlBase();
			String url = urlBase + "user-service.copa";
			tt=new THttpClient(url);
			tt.open();
			TProtocol tp=new TCompactProtocol(tt);
			userInfo=new UserService.Client(tp).getUserInfo(commArgs, "");
			System.out.println("success");
			System.out.println(userInfo);
        } catch (TTransportException tte) {
            err_msg = "网络连接失败";
            tte.printStackTrace();
        }  catch(TException te) {
            err_msg = te.getMessage();
            te.printStackTrace();
        }
		catch (Exception ex) {
            err_msg = "帐号异常";
            ex.printStackTrace();
        }
        finally {
            if (tt != null) {
                tt.close();
            }
        }
		// Only a call that left the message empty returns the fetched user.
		if (err_msg.equals("")) {
			return userInfo;
		} else if (err_msg.contains("鉴权不通过")) {
			UserManager.getInstance().setCommargs(null);
		}
		}
		// Reached for a missing session, a transport error or any other failure.
		return null;
	}
	/**
	 * 修改密码
	 * @param context
	 * @param oldpwd
	 * @param newpwd
	 * @return 错误信息，成功时为空字符串
	 */
	public String editPassword(Context context, String oldpwd, String newpwd) {
		String err_msg = "";
		TTransport tt = null;
		CommArgs commArgs = UserManager.getInstance().getCommargs(context);
		// Without a session, nothing is sent and the caller gets the "log in again" resource text.
		if (commArgs == null) {
			err_msg = context.getString(R.string.please_login_again);
		} else {
			try {
				String urlBase = RpcConfig.getUrlBase();
				String url = urlBase + "account-service.copa";
				tt = new THttpClient(url);
				tt.open();
				TProtocol tp = new TCompactProtocol(tt);
				AccountService.Client client = new AccountService.Client(tp);
				// The call's return value is ignored; success is signalled only by the absence of
				// an exception.
				client.editPassword(commArgs, oldpwd, newpwd);
				System.out.println("success");
			}  catch (TTransportException tte) {
                err_msg = "网络连接失败";
                tte.printStackTrace();
            } catch(AuthException ae) {
                err_msg = ae.getMessage();
                ae.printStackTrace();
            } catch(BizException bizException) {
                err_msg = bizException.getMessage();
                bizException.printStackTrace();
            }
            catch(TException te) {
                err_msg = te.getMessage();
                te.printStackTrace();
            }
			catch (Exception ex) {
                err_msg =  "帐号异常";
                ex.printStackTrace();
            }
            finally {
                if (tt != null) {
                    tt.close();
                }
            }
			// An authentication failure clears the session and is shown to the caller as the
			// network-failure text instead of the server's message.
			if (err_msg.contains("鉴权不通过")) {
				UserManager.getInstance().setCommargs(null);
				err_msg = "网络连接失败";
			}
		}
		return err_msg;
	}
	/**
	 * 注销登录
	 * @return 错误信息，成功时为空字符串
	 */
	public String accountLogout(Context context) {
		String err_msg="";
		String urlBase = RpcConfig.getUrlBase();
		String url = urlBase + "auth-service.copa";
		TTransport tt = null;
		CommArgs commArgs = UserManager.getInstance().getCommargs(context);
		// With no stored session, logout is reported as needing a new login rather than as a
		// success.
		if (commArgs == null) {
			err_msg = context.getString(R.string.please_login_again);
		}else {
			try {
				tt = new THttpClient(url);
				tt.open();
				TProtocol tp = new TCompactProtocol(tt);
				AuthService.Client client = new AuthService.Client(tp);
				System.out.println(commArgs);
				LogoutExtInfo logoutExtInfo = new LogoutExtInfo();
				client.logout(commArgs, logoutExtInfo);
				// The session is cleared only if the logout call returned normally; any exception
				// leaves it in place unless the check below matches.
				UserManager.getInstance().setCommargs(null);
				System.out.println("success");
			} catch (TTransportException tte) {
                err_msg = "网络连接失败";
                tte.printStackTrace();
            } catch(AuthException ae) {
                err_msg = ae.getMessage();
                ae.printStackTrace();
            } catch(BizException bizException) {
                err_msg = bizException.getMessage();
                bizException.printStackTrace();
            }
            catch(TException te) {
                err_msg = te.getMessage();
                te.printStackTrace();
            } finally {
                if (tt != null) {
                    tt.close();
                }
            }
			// As in editPassword, an authentication failure drops the session and returns the
			// network-failure text.
			if (err_msg.contains("鉴权不通过")) {
				UserManager.getInstance().setCommargs(null);
				err_msg = "网络连接失败";
			}
	}
	return err_msg;
	}
}
