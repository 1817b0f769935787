#!/usr/bin/env python3
"""Stand-in for the recharge portal's API that the renrirex app talks to (the real portal is not to be had).

It serves the app's calls (login, userInfo, appInfo, getPushNotifications, rechargeHistory,
tokensHistory, walletHistory and any other name as an HTML page) from a JSON data file,
as POSTs with a JSON body under any path prefix, e.g. http://127.0.0.1:8080/api/login.
Start: python3 stubs/portal.py [--port 8080] [--data stubs/portal.json] [--host 127.0.0.1]
"""
import argparse, datetime, html, json, os, secrets
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HISTORIES = {"rechargeHistory": "recharges", "tokensHistory": "tokens", "walletHistory": "wallet"}


def day(text):
    return datetime.datetime.strptime(text.strip()[:10].strip(), "%Y-%m-%d").date()


def total(entries, field):
    return "%.2f" % sum(float(e.get(field, 0)) for e in entries)


class Portal:
    def __init__(self, data):
        self.data, self.tokens = data, {}

    def answer(self, name, params):
        if name == "login":
            for user in self.data["users"]:
                if user["username"] == params.get("username") and user["password"] == params.get("password"):
                    token = secrets.token_hex(16)
                    self.tokens[token] = user
                    return {"status": True, "message": "Login successful", "results": {"app_token": token}}
            return {"status": False, "message": "Invalid username or password"}
        user = self.tokens.get(params.get("app_token"))
        if user is None:
            return {"status": False, "message": "Session expired, please log in again"}
        mine = lambda kind: [e for e in self.data[kind] if e["username"] == user["username"]]
        if name == "userInfo":
            today = datetime.date.today()
            recharges, wallet = mine("recharges"), mine("wallet")
            success = [e for e in recharges if e["status"].lower() == "success"]
            todays = lambda entries: [e for e in entries if day(e["date_time"]) == today]
            month = [e for e in success if day(e["date_time"]).replace(day=1) == today.replace(day=1)]
            info = {k: v for k, v in user.items() if k != "password"}
            info.update(today_sele_amt=total(todays(success), "amount"),
                        today_walletload_amt=total([e for e in todays(wallet) if e["type"] == "credit"], "amount"),
                        today_walletdebit_amt=total([e for e in todays(wallet) if e["type"] == "debit"], "amount"),
                        today_margin=total(todays(success), "margin"), monthly_margin=total(month, "margin"),
                        success_recharge_amt=total(success, "amount"),
                        pending_recharge_amt=total([e for e in recharges if e["status"].lower() == "pending"], "amount"))
            return {"status": True, "message": "", "results": info}
        if name == "appInfo":
            return {"status": True, "message": "", "results": self.data["app"]}
        if name == "getPushNotifications":
            return {"status": True, "message": "", "results": self.data["notifications"]}
        if name in HISTORIES:
            try:
                start, end = day(params.get("from_date", "")), day(params.get("to_date", ""))
            except ValueError:
                return {"status": False, "message": "Wrong date"}
            found = [e for e in mine(HISTORIES[name]) if start <= day(e["date_time"]) <= end]
            return {"status": True, "message": "", "results": found}
        return "<html><body><h3>%s</h3><p>%s, %s</p></body></html>" % (
            html.escape(name), html.escape(user["owner_name"]), html.escape(user["username"]))


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            params = json.loads(body or b"{}")
        except ValueError:
            params = {}
        result = self.server.portal.answer(self.path.rstrip("/").rsplit("/", 1)[-1], params)
        text, kind = (result, "text/html") if isinstance(result, str) else (json.dumps(result), "application/json")
        data = text.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "portal.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        portal = Portal(json.load(f))
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.portal = portal
    print("portal stand-in on http://%s:%d/api/" % (args.host, args.port), flush=True)
    server.serve_forever()
